package com.evsatro.http;

import com.alibaba.fastjson.JSONObject;
import com.evsatro.util.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Call;

/**
 * The request behind the bases' doHttp: sends the params with CommonUtils.getHeader() and hands
 * the answer's JSON (null on an error or a body that is not JSON) back with the caller's flag.
 */
public final class HttpUtils {
    public interface OnHttpRequest {
        void onHttpRequest(int flag, JSONObject res);
    }

    private HttpUtils() {
    }

    /**
     * flag comes back unchanged so one listener can tell its requests apart; tag lets the caller
     * cancel them with OkHttpUtils.cancelTag.
     */
    public static void doHttp(int flag, HttpMethod method, String url, Map<String, String> params, Object tag, OnHttpRequest listener) {
        RequestCall request = method == HttpMethod.GET
                ? OkHttpUtils.get().url(url).headers(CommonUtils.getHeader()).params(params).tag(tag).build()
                : OkHttpUtils.post().url(url).headers(CommonUtils.getHeader()).params(params).tag(tag).build();
        request.execute(new JSONCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An error and a non-JSON body both reach the listener as null, so it must check
                // before reading.
                listener.onHttpRequest(flag, null);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                listener.onHttpRequest(flag, response);
            }
        });
    }
}
