/*
 * Wraps one shared Volley request queue, which runs on a custom HttpURLConnection transport, and
 * turns each reply into a Handler message whose what code tells the screen which request finished.
 * Each public method builds a Call with the expected reply kind and its success and error codes.
 * send() sets a single-attempt timeout and enqueues the call. The transport performs the exchange
 * on Volley's network thread, and Call parses the body there. The success or error path then hands
 * the result to post(), which sends it to the handler field. The queue and its context are static:
 * constructing an instance with a different application stops the old queue, and every instance
 * then sends on the new one.
 */
package com.example.earlylanguage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.example.earlylanguage.entity.Tansuoframebg;
import com.example.earlylanguage.entity.Tansuozuobiao;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The screens' HTTP client, on one Volley queue per app. Each call posts its reply to the public
 * field handler, read when the reply arrives (on the main thread):
 * <ul>
 * <li>getStringVolley → 1000, getStringVolleyHead → 4001, postStringVolley → 9001 (String);</li>
 * <li>jsonObjectVolley(url, n) → 5000 + n (org.json.JSONObject);</li>
 * <li>getImageRequestVolley → 5000, 2 → 500, 3 → 600, 4 → 700, 5 → 800, 6 → 900, 7 → 10001,
 * 8 → 10002, 9 → 5001, 12 → 5002, 13 → 5003, 14 → 5004, 15 → 5005 (Bitmap);
 * 10 → 10000 + type (Tansuozuobiao), 11 → 10013 (Tansuoframebg).</li>
 * </ul>
 * A failure posts 3001 (3002 for getImageRequestVolley9, the look-ahead image) with obj = the
 * server's reply text if it sent one, else the error's message.
 */
public class VolleyHttpclient {
    /**
     * Error code for every call except getImageRequestVolley9, which uses PREFETCH_ERROR.
     */
    private static final int ERROR = 3001;
    private static final int PREFETCH_ERROR = 3002;
    private static final int TIMEOUT_MS = 15000;
    /** Pictures are decoded one at a time, to bound the memory they take. */
    private static final Object DECODE_LOCK = new Object();

    /**
     * Replaced only inside the class-locked block of the constructor. send() reads it without the
     * lock.
     */
    private static RequestQueue queue;
    private static Context queueContext;

    /**
     * Read when a reply is posted, not when the request is sent. A handler set after a call has
     * gone out still receives its reply, and while the field is null replies are dropped.
     */
    public Handler handler;

    public VolleyHttpclient(Context context) {
        synchronized (VolleyHttpclient.class) {
            // Falls back to the given context when getApplicationContext() returns null.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // A new application (as in a test run) gets a new queue, so that replies reach its
            // main thread.
            if (queue == null || queueContext != app) {
                // The old queue's dispatcher threads are stopped before the replacement starts.
                if (queue != null) {
                    queue.stop();
                }
                // With NoCache every request goes to the network and nothing is kept on disk.
                queue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
                queue.start();
                queueContext = app;
            }
        }
    }

    public void getStringVolley(String url) {
        send(new Call(Request.Method.GET, url, Call.STRING, 1000, ERROR));
    }

    /** GET of the message pages. */
    public void getStringVolleyHead(String url) {
        send(new Call(Request.Method.GET, url, Call.STRING, 4001, ERROR));
    }

    /** Form POST of params. */
    public void postStringVolley(String url, Map<String, String> params) {
        Call call = new Call(Request.Method.POST, url, Call.STRING, 9001, ERROR);
        call.params = params;
        send(call);
    }

    public void jsonObjectVolley(String url, int n) {
        // n = 1 gives 5001, the same code as getImageRequestVolley9's picture. A handler that
        // receives both tells them apart by obj's type, JSONObject or Bitmap.
        send(new Call(Request.Method.GET, url, Call.JSON, 5000 + n, ERROR));
    }

    public void getImageRequestVolley(String url) {
        image(url, 5000);
    }

    public void getImageRequestVolley2(String url) {
        image(url, 500);
    }

    public void getImageRequestVolley3(String url) {
        image(url, 600);
    }

    public void getImageRequestVolley4(String url) {
        image(url, 700);
    }

    public void getImageRequestVolley5(String url) {
        image(url, 800);
    }

    public void getImageRequestVolley6(String url) {
        image(url, 900);
    }

    public void getImageRequestVolley7(String url) {
        image(url, 10001);
    }

    public void getImageRequestVolley8(String url) {
        image(url, 10002);
    }

    /** The look-ahead image: its failure (3002) tells that there is no further page. */
    public void getImageRequestVolley9(String url) {
        // This is the only call that fails with PREFETCH_ERROR instead of ERROR.
        send(new Call(Request.Method.GET, url, Call.IMAGE, 5001, PREFETCH_ERROR));
    }

    /** A scene object's image, delivered as 10000 + type with all the object's values. */
    public void getImageRequestVolley10(String url, int type, int left, int top, String learnNounWords,
                                        String itemkind, String learnitemid, String name, String clickpicurl,
                                        int frameleft, int frametop, String description, String question) {
        // The holder is filled before sending and captured by the anonymous Call. Its bitmap is
        // set only on success; a failure posts just the error text.
        final Tansuozuobiao object = new Tansuozuobiao();
        object.setLeft(left);
        object.setTop(top);
        object.setLearnNounWords(learnNounWords);
        object.setItemkind(itemkind);
        object.setLearnitemid(learnitemid);
        object.setName(name);
        object.setClickpicurl(clickpicurl);
        object.setFrameleft(frameleft);
        object.setFrametop(frametop);
        object.setDescription(description);
        object.setQuestion(question);
        // The success code depends on type, so type 5 arrives as 10005.
        send(new Call(Request.Method.GET, url, Call.IMAGE, 10000 + type, ERROR) {
            @Override
            Object wrap(Object bitmap) {
                object.setBitmap((Bitmap) bitmap);
                return object;
            }
        });
    }

    /** A clicked-state picture, delivered as 10013 with the frame position. */
    public void getImageRequestVolley11(String url, int frameleft, int frametop) {
        final Tansuoframebg frame = new Tansuoframebg();
        frame.setFrameleft(frameleft);
        frame.setFrametop(frametop);
        send(new Call(Request.Method.GET, url, Call.IMAGE, 10013, ERROR) {
            @Override
            Object wrap(Object bitmap) {
                frame.setBitmap((Bitmap) bitmap);
                return frame;
            }
        });
    }

    public void getImageRequestVolley12(String url) {
        image(url, 5002);
    }

    public void getImageRequestVolley13(String url) {
        image(url, 5003);
    }

    public void getImageRequestVolley14(String url) {
        image(url, 5004);
    }

    public void getImageRequestVolley15(String url) {
        image(url, 5005);
    }

    private void image(String url, int what) {
        send(new Call(Request.Method.GET, url, Call.IMAGE, what, ERROR));
    }

    private void send(Call call) {
        // The policy is a 15000 ms timeout with zero retries, so the backoff multiplier never
        // applies. The transport reads getTimeoutMs() for both the connect and the read timeout.
        call.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        queue.add(call);
    }

    private void post(int what, Object obj) {
        // The field is copied once, so one value is used for both the null check and the send. The
        // message is targeted at h and is delivered on h's looper.
        Handler h = handler;
        if (h != null) {
            h.sendMessage(Message.obtain(h, what, obj));
        }
    }

    /** The text of a failure: the server's reply body if any, else the error's message. */
    private static String errorText(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // A non-empty body from a failed reply, such as a 500 page, is decoded as text. An empty
        // body falls through to the message.
        if (response != null && response.data != null && response.data.length > 0) {
            return decode(response);
        }
        if (error.getMessage() != null) {
            return error.getMessage();
        }
        // A message-less error such as new TimeoutError() yields "TimeoutError".
        return error.getClass().getSimpleName();
    }

    /** The body as text, in the charset that its Content-Type names (UTF-8 if none). */
    private static String decode(NetworkResponse response) {
        String charset = "UTF-8";
        String type = response.headers != null ? response.headers.get("Content-Type") : null;
        if (type != null) {
            // The parameter prefix is matched case-insensitively, and quotes are stripped from the
            // name. For example, "text/plain; Charset=\"ISO-8859-1\"" gives ISO-8859-1. If the
            // header names a charset more than once, the last one wins.
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    charset = part.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        try {
            return new String(response.data, charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A charset name the runtime rejects falls back to UTF-8, so decoding never fails.
            return new String(response.data, Charset.forName("UTF-8"));
        }
    }

    /** One request; its reply is parsed as text, JSON or a picture and posted as okWhat. */
    private class Call extends Request<Object> {
        /**
         * Selects the parsing in parseNetworkResponse. Any kind other than IMAGE or JSON is
         * treated as text.
         */
        static final int STRING = 0;
        static final int JSON = 1;
        static final int IMAGE = 2;

        private final int kind;
        private final int okWhat;
        /**
         * Set only by postStringVolley. For the other calls it stays null, so Volley's getBody()
         * encodes no body.
         */
        Map<String, String> params;

        Call(int method, String url, int kind, int okWhat, final int errorWhat) {
            // Volley delivers this listener on the main thread. It captures errorWhat, which lets
            // each call report its own error code.
            super(method, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    L.d("VolleyHttpclient", "failed: " + error);
                    post(errorWhat, errorText(error));
                }
            });
            this.kind = kind;
            this.okWhat = okWhat;
        }

        /** The object posted for a parsed reply. */
        Object wrap(Object result) {
            return result;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params;
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            if (kind == IMAGE) {
                Bitmap bitmap;
                // The lock makes pictures decode one at a time across Volley's network threads.
                synchronized (DECODE_LOCK) {
                    try {
                        // An OutOfMemoryError becomes a ParseError. The screen then gets the error
                        // message instead of the app failing.
                        bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                    } catch (OutOfMemoryError e) {
                        return Response.error(new ParseError(e));
                    }
                }
                if (bitmap == null) {
                    // Bytes that are not an image, such as an HTML page served with 200, decode to
                    // null. The resulting ParseError carries the response, so errorText() posts
                    // that body as text.
                    return Response.error(new ParseError(response));
                }
                // The null cache entry means nothing is stored; the queue has no cache anyway.
                return Response.success((Object) bitmap, null);
            }
            String text = decode(response);
            if (kind == JSON) {
                try {
                    return Response.success((Object) new JSONObject(text), null);
                } catch (JSONException e) {
                    return Response.error(new ParseError(e));
                }
            }
            return Response.success((Object) text, null);
        }

        @Override
        protected void deliverResponse(Object response) {
            // Runs on Volley's delivery thread. wrap() lets the scene calls replace the bitmap
            // with their holder object.
            post(okWhat, wrap(response));
        }
    }

    /** Percent-encodes the spaces and non-ASCII characters (the media paths' Chinese names) as UTF-8, as Android's client does. */
    private static String escape(String url) {
        // Bytes 0x80 to 0xFF are negative as Java bytes, so b < 0 selects every non-ASCII byte.
        // For example, "a b" becomes "a%20b" and "é" (UTF-8 C3 A9) becomes "%C3%A9". Every other
        // byte, "%" included, passes through unchanged, so existing escapes are kept.
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(Charset.forName("UTF-8"))) {
            if (b < 0 || b == ' ') {
                sb.append(String.format(Locale.ROOT, "%%%02X", b & 0xff));
            } else {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    /**
     * Volley's transport on HttpURLConnection (which follows the JVM's proxy settings). Volley's
     * own stacks need the Apache HTTP classes, which recent Android no longer has.
     */
    private static class UrlConnectionNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            HttpURLConnection conn = null;
            try {
                // The whole URL string is escaped, host included, before the connection is opened.
                conn = (HttpURLConnection) new URL(escape(request.getUrl())).openConnection();
                conn.setConnectTimeout(request.getTimeoutMs());
                conn.setReadTimeout(request.getTimeoutMs());
                conn.setUseCaches(false);
                // Call does not override getHeaders(), so this copies Volley's default headers.
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
                // Only POST is set explicitly; the GET calls keep HttpURLConnection's default
                // method.
                if (request.getMethod() == Request.Method.POST) {
                    conn.setRequestMethod("POST");
                    byte[] body = request.getBody();
                    if (body != null) {
                        conn.setDoOutput(true);
                        // The body's type comes from Volley's form encoding of params, and it is
                        // set only when a body exists.
                        conn.setRequestProperty("Content-Type", request.getBodyContentType());
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                }
                int status = conn.getResponseCode();
                // getInputStream() throws on 4xx and 5xx replies, so the error stream is read for
                // those. The error stream may be null, and then the body is empty.
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                byte[] data = in == null ? new byte[0] : HttpRequest.readBytes(in);
                // Header names are compared case-insensitively, so decode() finds the charset
                // whatever case the server used.
                Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                    // The status line is listed under a null key and is skipped. A header with
                    // several values keeps only its first.
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        headers.put(header.getKey(), header.getValue().get(0));
                    }
                }
                NetworkResponse response = new NetworkResponse(status, data, headers, false);
                // Any status outside 200 to 299, including an unfollowed 3xx, becomes a
                // ServerError that carries the response. errorText() can then post its body.
                if (status < 200 || status > 299) {
                    throw new ServerError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                // Caught before IOException because SocketTimeoutException extends it. Any other
                // I/O failure, such as a refused connection, becomes NoConnectionError.
                // ServerError is not an IOException, so it passes through both handlers.
                throw new TimeoutError();
            } catch (IOException e) {
                throw new NoConnectionError(e);
            } finally {
                if (conn != null) {
                    // Runs on every path, including the ServerError thrown above.
                    conn.disconnect();
                }
            }
        }
    }
}
