package com.evsatro.http;

/**
 * How doHttp sends its params: GET in the query, POST form-encoded.
 */
public enum HttpMethod {
    /**
     * doHttp sends any value other than GET as POST.
     */
    GET, POST
}
