// Stands in for okhttputils' RequestCall: runs the request on OkHttp's dispatcher and hands the outcome to the
// Callback on the main looper (parseNetworkResponse stays on the background thread); a cancelled call delivers nothing.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        // Every callback gets id 0, unlike okhttputils, which passes the builder's id.
        final int id = 0;
        // onBefore is posted, so it runs later, while okhttputils calls it directly on the
        // caller's thread.
        deliver(call, () -> callback.onBefore(request, id));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(call, callback, e, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(call, callback, new IOException("request failed, response's code is: " + response.code()), id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    deliver(call, () -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    fail(call, callback, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void fail(Call call, Callback<T> callback, Exception e, int id) {
        deliver(call, () -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }

    private void deliver(Call call, Runnable r) {
        main.post(() -> {
            // okhttputils instead reports a cancelled call through onError.
            if (!call.isCanceled()) r.run();
        });
    }
}
