// Stands in for AMap search's BusRouteResult: only the listener's parameter type (no bus search is asked).
package com.amap.api.services.route;

public class BusRouteResult {
}
