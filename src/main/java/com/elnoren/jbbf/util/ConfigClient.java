/*
 * Fetches the config text for one package with OkHttp and hands it to a StringCallback on the main
 * thread. The URL is the config_url string resource with a package query parameter added. Success
 * and failure both come back on the main looper, and the caller's id is passed through unchanged.
 */
package com.elnoren.jbbf.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.jbbf.R;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the app's ad config from config_url. The answer comes back on the main thread.
 */
public class ConfigClient {
    private static ConfigClient instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ConfigClient getInstance() {
        if (instance == null) {
            synchronized (ConfigClient.class) {
                if (instance == null) {
                    instance = new ConfigClient();
                }
            }
        }
        return instance;
    }

    public void fetchConfig(Context context, final int id, String packageName, final StringCallback callback) {
        // HttpUrl.get throws if the resource is not a valid http or https URL.
        HttpUrl url = HttpUrl.get(context.getString(R.string.config_url)).newBuilder()
                .addQueryParameter("package", packageName).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // Body, code and status are read here on OkHttp's worker thread, so the network
                // read stays off the main thread.
                final String body = response.body().string();
                final int code = response.code();
                final boolean ok = response.isSuccessful();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            AdLog.log("config: " + body);
                            callback.onResponse(body, id);
                        } else {
                            // A non-2xx answer becomes onError and the body is dropped; for
                            // example, a 404 yields "config fetch failed: HTTP 404".
                            callback.onError(call, new IOException("config fetch failed: HTTP " + code), id);
                        }
                    }
                });
            }
        });
    }
}
