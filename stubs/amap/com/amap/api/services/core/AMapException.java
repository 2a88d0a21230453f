// Stands in for AMap search's AMapException (a checked exception, as in search SDK 8.1+).
package com.amap.api.services.core;

public class AMapException extends Exception {
}
