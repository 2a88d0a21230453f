/*
 * Builds each server endpoint by appending a fixed path to one base address, so switching servers
 * means changing only the api.base system property. Each constant is computed once, when the class
 * is first loaded.
 */
package com.evsatro.http;

/**
 * The server's addresses: one base address (the system property "api.base", this machine by default) and a path each.
 */
public class UrlConstants {
    /**
     * Read a single time at class load, so setting api.base afterwards changes nothing. The value
     * must end with a slash because paths are joined on directly: a base ending in "/api" would
     * give "/apicourier/info".
     */
    public static final String BASE_URL = System.getProperty("api.base", "http://localhost:8089/");

    /**
     * Courier account, location and payment endpoints; GET_INFO is the one NormalModeActivity
     * requests in onStart.
     */
    public static final String GET_INFO = BASE_URL + "courier/info";
    public static final String GET_TODAY_MONEY_STAT = BASE_URL + "courier/todayStat";
    public static final String OPEN_OTHER_MODE = BASE_URL + "courier/openOtherMode";
    public static final String CHECK_COURIER_GPS_STATE = BASE_URL + "courier/gpsState";
    public static final String UPLOAD_LOCATION_LOG = BASE_URL + "courier/uploadLocationLog";
    public static final String GET_LOGIN_DEVICES = BASE_URL + "courier/loginDevices";
    public static final String GET_DEPOSIT = BASE_URL + "courier/deposit";
    public static final String CHECK_PAY_LOG_STATUS = BASE_URL + "pay/status";
    public static final String GET_APP_PAY_URL = BASE_URL + "pay/url";

    /**
     * Endpoints under order/, one per order action or lookup.
     */
    public static final String GET_CURRENT_ORDERS = BASE_URL + "order/current";
    public static final String GET_ORDER_DETAIL = BASE_URL + "order/detail";
    public static final String GRAB_ORDER = BASE_URL + "order/grab";
    public static final String TAKE_ORDER = BASE_URL + "order/take";
    public static final String DENY_ORDER = BASE_URL + "order/deny";
    public static final String ARRIVE_ORDER = BASE_URL + "order/arrive";
    public static final String LEAVE_ORDER = BASE_URL + "order/leave";
    public static final String OVER_ORDER = BASE_URL + "order/over";
    public static final String PUT_MEAL = BASE_URL + "order/putMeal";
    public static final String CANCEL_PUT_MEAL = BASE_URL + "order/cancelPutMeal";
    public static final String GET_RECEIPT_QR = BASE_URL + "order/receiptQr";
    public static final String GET_PATH_ORDER = BASE_URL + "order/path";
    public static final String CAMPUS_GET_OVER_ORDERS = BASE_URL + "order/history";
    public static final String UPDATE_CUSTOMER_ADDRESS = BASE_URL + "order/updateCustomerAddress";
    public static final String UPDATE_GET_ADDRESS = BASE_URL + "order/updateGetAddress";
    public static final String GET_ORDER_BY_TEL_CODE = BASE_URL + "order/byTelCode";
    public static final String ACCEPT_ORDER_BY_TEL_CODE = BASE_URL + "order/acceptByTelCode";
    public static final String BATCH_COLLECT_ORDERS_BY_TEL_CODE = BASE_URL + "order/batchCollect";
}
