package com.evsatro.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Callback whose result is the body parsed as a JSON object, or null when the body is not one.
 */
public abstract class JSONCallBack extends Callback<JSONObject> {
    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be read only once, so it is kept as text before parsing.
        String body = response.body().string();
        try {
            return JSON.parseObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
