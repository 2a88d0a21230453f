// Stands in for okhttputils' PostFormBuilder: a POST whose params are form-encoded.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        // The body is always form-encoded, while okhttputils sends multipart when files were
        // added.
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        Request.Builder r = new Request.Builder().url(url).post(body.build()).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            r.header(e.getKey(), e.getValue());
        }
        return new RequestCall(r.build());
    }
}
