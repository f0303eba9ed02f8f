/*
 * Fetches a URL on a new background thread with 10 s connect and read timeouts. On HTTP 200 it
 * posts the body, read by HttpRequest.readAll, to handler as message 10010. Other statuses and I/O
 * errors are only logged, so in those cases the handler receives nothing.
 */
package com.example.earlylanguage.update;

import android.os.Handler;
import android.os.Message;

import com.example.earlylanguage.utils.HttpRequest;
import com.example.earlylanguage.utils.L;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the update description off the UI thread and posts it to handler as message 10010
 * (obj = the body text). A failed fetch is only logged: the app then simply offers no update.
 */
public class Httprequest {
    private static final int UPDATE_INFO = 10010;

    /**
     * Must be set before the fetch ends; the worker thread reads it once into a local, and a null
     * handler drops the body.
     */
    public Handler handler;

    public void sendRequestWithHttpClient(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int status = conn.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        L.d("Httprequest", "GET " + url + ": HTTP " + status);
                        return;
                    }
                    String body = HttpRequest.readAll(conn.getInputStream());
                    Handler h = handler;
                    if (h != null) {
                        h.sendMessage(Message.obtain(h, UPDATE_INFO, body));
                    }
                } catch (IOException e) {
                    L.d("Httprequest", "GET " + url + " failed: " + e);
                } finally {
                    // The connection is released on every path, including the early return for a
                    // status other than 200.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
