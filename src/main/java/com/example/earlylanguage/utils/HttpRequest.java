package com.example.earlylanguage.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP form POST; call it off the UI thread.
 */
public class HttpRequest {
    /**
     * POSTs formBody ("a=1&b=2", already encoded) and returns the reply body (also for an error
     * status), or "" when the server cannot be reached.
     */
    public static String sendPost(String url, String formBody) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(formBody.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return in == null ? "" : readAll(in);
        } catch (IOException e) {
            L.d("HttpRequest", "POST " + url + " failed: " + e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The rest of in as UTF-8 text; closes in. */
    public static String readAll(InputStream in) throws IOException {
        return new String(readBytes(in), "UTF-8");
    }

    /** The rest of in; closes in. */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        in.close();
        return out.toByteArray();
    }

    /** Copies the rest of in to out; closes neither. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
