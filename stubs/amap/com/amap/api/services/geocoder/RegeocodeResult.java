// Stands in for AMap search's RegeocodeResult: only the listener's parameter type (reverse geocoding is not asked here).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
