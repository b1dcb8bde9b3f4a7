package com.obdedex.sy.net;

import com.obdedex.sy.utils.GsonUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the app server. Each call runs on OkHttp's own threads, and the callback is called
 * there.
 */
public final class OKHttpHelper {

    private static final OkHttpClient client = new OkHttpClient();

    private OKHttpHelper() {
    }

    /**
     * GETs url with the headers; a JSON body becomes a RequestResult. A request that can't be made,
     * a non-2xx status, a body that isn't a result, or a result with an error code ends in
     * onFailure. tag marks the request in OkHttp and may be null.
     */
    public static void get(String url, Map<String, String> headers, Object tag, final Callback<RequestResult> callback) {
        Request.Builder builder = new Request.Builder().tag(tag);
        try {
            builder.url(url);
        } catch (IllegalArgumentException e) {
            callback.onFailure(-1, "bad url: " + url);
            return;
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
        }
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    callback.onFailure(response.code(), response.message());
                    return;
                }
                RequestResult result;
                try {
                    result = GsonUtils.fromJson(body, RequestResult.class);
                } catch (RuntimeException e) {
                    result = null;
                }
                if (result == null) {
                    callback.onFailure(-1, "not a result: " + body);
                } else if (!result.isSuccess()) {
                    callback.onFailure(result.getCode(), result.getMsg());
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
