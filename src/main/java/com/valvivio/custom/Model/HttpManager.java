/*
 * Each post starts a new background thread that builds the request, waits for the reply and then
 * hands the result to the main thread. The request address is the ZB_SERVER value with the path
 * appended as is, and the body is URL-encoded key=value pairs joined by &. A reply code below 400
 * counts as success, and its body is decoded by Gson into the caller's Type. Any other code, or
 * any exception, goes to onFailed as a string that getMessage can unwrap.
 */
package com.valvivio.custom.Model;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.valvivio.custom.Presenter.utils.PaymentDevice;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 在子线程里把key/value表单POST到服务器（地址为清单里的ZB_SERVER），结果回到主线程。
 * 失败时回调服务器返回的JSON：{"message": "..."}
 */
public class HttpManager {

    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread post is called
     * from.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void post(final String path, final String[] key, final String[] value, final Type type,
                            final HttpRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                Object result;
                try {
                    StringBuilder form = new StringBuilder();
                    // key and value are paired by index, and a null key array sends an empty body;
                    // e.g. keys {a,b} with values {1,"x y"} give a=1&b=x+y.
                    for (int i = 0; key != null && i < key.length; i++) {
                        form.append(i == 0 ? "" : "&").append(URLEncoder.encode(key[i], "UTF-8"))
                                .append('=').append(URLEncoder.encode(value[i], "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(PaymentDevice.getMetaData("ZB_SERVER") + path).openConnection();
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
                    // For codes of 400 and above the error stream is read, and its raw body goes
                    // to onFailed without decoding.
                    ok = conn.getResponseCode() < 400;
                    String body = read(ok ? conn.getInputStream() : conn.getErrorStream());
                    result = ok ? new Gson().fromJson(body, type) : body;
                } catch (Exception e) {
                    ok = false;
                    // JSONObject.quote escapes the exception text, so the result is valid JSON
                    // with a message field.
                    result = "{\"message\":" + JSONObject.quote("网络错误：" + e) + "}";
                }
                final boolean success = ok;
                final Object answer = result;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onFailed((String) answer);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 取出失败JSON里的message，不是JSON时原样返回
     */
    public static String getMessage(String body) {
        try {
            return new JSONObject(body).getString("message");
        } catch (Exception e) {
            return body;
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops at the end of the stream; the whole body is buffered in memory before it is
        // decoded as UTF-8.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
