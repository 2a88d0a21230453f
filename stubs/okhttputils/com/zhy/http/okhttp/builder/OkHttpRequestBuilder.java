// Stands in for okhttputils' OkHttpRequestBuilder: the url, headers, tag and params shared by its GET and form-POST builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    /**
     * Headers are merged here, while okhttputils' headers(map) replaces the headers given so far.
     */
    public T headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return self();
    }

    /**
     * Params are merged too, where okhttputils replaces the earlier ones.
     */
    public T params(Map<String, String> params) {
        this.params.putAll(params);
        return self();
    }

    public abstract RequestCall build();
}
