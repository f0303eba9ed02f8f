// Test-side setting that points the app at the stand-in server (stubs/server/standin), which
// replaces the rehab service and its hosts, since they cannot be had here. No test calls a real
// address: StaticConst's https URLs are rewritten to the stand-in, and the screens' literal
// http:// hosts reach it through the JVM's http proxy settings (any stray https goes there too,
// and fails on loopback).
package com.example.earlylanguage;

import com.example.earlylanguage.staticstate.StaticConst;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import android.content.Context;
import android.os.Looper;

import com.example.earlylanguage.sharepreferences.SharePreUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

public final class StandIn {
    private static final String PAY_TEST = "/Rehabilitation/PayTest";

    private StandIn() {
    }

    /**
     * Starts the stand-in once per JVM and points this class loader's StaticConst at it; returns
     * its base URL. Each Robolectric sandbox has its own copy of StaticConst and of this class, so
     * the running server is kept in System properties (JDK types only), which all sandboxes share.
     */
    public static String start() {
        Properties sys = System.getProperties();
        synchronized (sys) {
            if (sys.get("standin.server") == null) {
                StandInServer s;
                try {
                    s = StandInServer.start(0);
                } catch (Exception e) {
                    throw new IllegalStateException("stand-in server did not start", e);
                }
                sys.put("standin.server", s.httpServer());
                sys.put("standin.results", s.results());
                sys.put("standin.payTest", s.handler(PAY_TEST));
                sys.setProperty("standin.baseUrl", s.baseUrl());
                for (String scheme : new String[] {"http", "https"}) {
                    sys.setProperty(scheme + ".proxyHost", "127.0.0.1");
                    sys.setProperty(scheme + ".proxyPort", String.valueOf(s.port()));
                }
                sys.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
            }
        }
        String base = sys.getProperty("standin.baseUrl");
        try {
            for (Field f : StaticConst.class.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                    String url = (String) f.get(null);
                    if (url != null && url.startsWith("https://")) {
                        int path = url.indexOf('/', "https://".length());
                        f.set(null, base + (path < 0 ? "/" : url.substring(path)));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return base;
    }

    /** The running server, for a test that replaces a handler itself. */
    public static HttpServer server() {
        start();
        return (HttpServer) System.getProperties().get("standin.server");
    }

    /** Results submitted by an account (LoginName), each {AccountID, PID, Content, RecordTime}. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> results(String loginName) {
        start();
        List<Map<String, String>> r = ((Map<String, List<Map<String, String>>>) System.getProperties().get("standin.results")).get(loginName);
        return r == null ? Collections.<Map<String, String>>emptyList() : r;
    }

    /** Test code only: answers the billing check with h (e.g. "1;" for paid); null puts back the stand-in's "unpaid". */
    public static void payTest(HttpHandler h) {
        HttpServer s = server();
        s.removeContext(PAY_TEST);
        s.createContext(PAY_TEST, h != null ? h : (HttpHandler) System.getProperties().get("standin.payTest"));
    }

    /**
     * Signs the demo student in at the stand-in and keeps its token, user and account id as
     * LoginActivity does, for tests that start inside a module; returns the token.
     */
    public static String signIn(Context context) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(start() + "/Token/Getv2").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("LoginName=demo&Password=demo123".getBytes("UTF-8"));
        }
        String body;
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            body = sc.useDelimiter("\\A").next();
        }
        com.alibaba.fastjson.JSONObject reply = com.alibaba.fastjson.JSON.parseObject(body);
        String token = reply.getString("Msg");
        SharePreUtils.saveUser("demo", "demo123", context);
        SharePreUtils.saveAccountID(reply.getJSONObject("Data").getIntValue("ID"), context);
        SharePreUtils.saveToken2(token, context);
        return token;
    }

    /** Runs the main looper until done is true (Volley replies arrive from its own threads); fails after 10 s. */
    public static void idle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
