/*
 * Requests share one background thread, so they run one at a time in the order posted. Each
 * request opens its own HttpURLConnection, writes the body, reads the whole answer and settles on
 * either data or an error. That outcome is then posted to the main looper, where exactly one of
 * onSuccess or onFail runs.
 */
package com.quavafen.stepaward.business.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Posts a JSON body to the server (the server_url setting plus a path) off the main thread. The answer
 * is {"code":0,"data":...} or {"code":n,"msg":"..."}; its data, turned into the callback's type (Object
 * keeps the JSON value), or the error reaches the callback on the main thread.
 */
public class NetworkClient {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static <T> void post(Context context, String path, JSONObject body, NetworkResultHelper<T> callback) {
        // The path is appended as is, with no slash added between it and server_url.
        String url = context.getString(R.string.server_url) + path;
        EXECUTOR.execute(() -> {
            Object data = null;
            CommonServerError error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Going past either timeout (5 s to connect, 10 s to read) throws and ends in the
                // catch as a 网络异常 error.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                // With output enabled and no method set, HttpURLConnection sends the body as a
                // POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Any status but 200 is an error and the body is not read; a 500, for example,
                // gives "HTTP 500".
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    error = new CommonServerError("HTTP " + connection.getResponseCode());
                } else {
                    // The \A delimiter makes next() return the whole stream as one token; an empty
                    // or non-JSON body throws and becomes a network error.
                    JSONObject answer = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    // A missing code counts as -1 and fails; only code 0 goes on to convert.
                    if (answer.optInt("code", -1) != 0) {
                        error = new CommonServerError(answer.optString("msg", "服务器错误"));
                    } else {
                        data = convert(answer.opt("data"), callback);
                    }
                }
            } catch (Exception e) {
                error = new CommonServerError("网络异常: " + e.getMessage());
            }
            // Effectively final copies, because the main-thread lambda cannot capture the
            // reassigned locals.
            Object result = data;
            CommonServerError failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure != null) {
                    callback.onFail(failure);
                } else {
                    // result is null when the answer's data was missing or JSON null.
                    callback.onSuccess((T) result);
                }
            });
        });
    }

    private static Object convert(Object data, NetworkResultHelper<?> callback) {
        if (data == null || data == JSONObject.NULL) {
            return null;
        }
        Type type = Object.class;
        // Only interfaces that the callback's own class implements directly are read. An anonymous
        // new NetworkResultHelper<GuideRewardInfo>(){} yields GuideRewardInfo, while a lambda has
        // no type argument here and falls back to Object.
        for (Type t : callback.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == NetworkResultHelper.class) {
                type = ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        // Object keeps the org.json value as parsed; any other type is rebuilt by Gson from the
        // data's JSON text, turning {"checkWatchAd":true} into a GuideRewardInfo, for example.
        return type == Object.class ? data : new Gson().fromJson(data.toString(), type);
    }
}
