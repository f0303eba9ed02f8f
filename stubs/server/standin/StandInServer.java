// Stand-in for the rehab service, which cannot be had here: its API (sign-in, account info,
// IsComplete, messages, prescriptions, PayTest, SubmitResult), the update file, the recording
// upload, the portal pages and the media hosts. A small working replacement on the JDK's
// com.sun.net.httpserver only; it binds 127.0.0.1 and serves by path whatever the Host header
// or absolute URI (the app's literal http:// hosts reach it as an HTTP proxy).
// Data: stubs/data/ (or the folder named by -Dstandin.data): accounts.json, messages.json,
// prescriptions/type<N>.json, guidance.json, android_app.xml, media/. Start: StandInServer.start(port) or
// `java standin.StandInServer <port>`.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {
    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String INVALID_SIGNATURE = "签名无效";
    /** A phoneme guidance page: sound, mode and page number. */
    private static final java.util.regex.Pattern GUIDE_PAGE =
        java.util.regex.Pattern.compile(".*/PhonemeGuide/ImageEx/picture/(.+)_(cartoon|figure)_(\\d+)\\.png");

    private final HttpServer http;
    private final ExecutorService pool;
    private final File data;
    private final List<Map<String, Object>> accounts;
    /** Guidance pages per sound and mode. */
    private final Map<String, Map<String, Object>> guidance;
    /** Messages by LoginName, newest first; HasRead changes in memory. */
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> results = new ConcurrentHashMap<>();
    private final Map<String, HttpHandler> handlers = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();

    @SuppressWarnings("unchecked")
    private StandInServer(int port, File data) throws IOException {
        this.data = data;
        accounts = (List<Map<String, Object>>) Json.parse(read("accounts.json"));
        guidance = (Map<String, Map<String, Object>>) Json.parse(read("guidance.json"));
        Map<String, Object> all = (Map<String, Object>) Json.parse(read("messages.json"));
        for (Map.Entry<String, Object> e : all.entrySet()) {
            List<Map<String, Object>> list = new ArrayList<>((List<Map<String, Object>>) e.getValue());
            list.sort((a, b) -> Double.compare(days(a), days(b)));
            for (Map<String, Object> m : list) m.putIfAbsent("HasRead", "n");
            messages.put(e.getKey(), list);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        route("/Token/Getv2", this::signIn);
        route("/Account/Getv2", this::accountInfo);
        route("/Account/IsComplete", this::isComplete);
        route("/Message/GetClientMessage", this::messagePage);
        route("/client/SetMessageRead", this::setMessageRead);
        route("/Prescription/GetRecordList", this::prescriptions);
        route("/Rehabilitation/PayTest", this::payTest);
        route("/Rehabilitation/SubmitResult", this::submitResult);
        route("/UpdateAndroid/", this::update);
        route("/upload/", this::upload);
        route("/", this::pageOrMedia);
        // Started from a daemon thread, so its dispatcher thread is a daemon too and a test or
        // launcher JVM can end while it runs (main() keeps itself alive).
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        File data = new File(System.getProperty("standin.data", "stubs/data"));
        if (!new File(data, "accounts.json").isFile()) {
            throw new IOException("no stand-in data at " + data.getAbsolutePath() + " (run from the repo root or set -Dstandin.data)");
        }
        return new StandInServer(port, data);
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The running server; a test (and only a test) may removeContext/createContext a path on it. */
    public HttpServer httpServer() { return http; }

    /** The stand-in's own handler for a path it serves (lets a test put it back after replacing it). */
    public HttpHandler handler(String path) { return handlers.get(path); }

    /** Submitted results by LoginName, each {AccountID, PID, Content, RecordTime}; the live store. */
    public Map<String, List<Map<String, String>>> results() { return results; }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in serving on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- API ----

    private interface Handler { void handle(HttpExchange ex, Map<String, String> p) throws Exception; }

    private void route(String path, Handler h) {
        HttpHandler handler = ex -> {
            try {
                h.handle(ex, params(ex));
            } catch (Exception e) {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        };
        handlers.put(path, handler);
        http.createContext(path, handler);
    }

    /** POST LoginName, Password → {"Code":0,"Msg":token,"Data":profile}, or Code -101. */
    private void signIn(HttpExchange ex, Map<String, String> p) throws IOException {
        form(ex, p);
        for (Map<String, Object> a : accounts) {
            if (a.get("LoginName").equals(p.get("LoginName")) && a.get("Password").equals(p.get("Password"))) {
                byte[] b = new byte[16];
                random.nextBytes(b);
                StringBuilder token = new StringBuilder();
                for (byte x : b) token.append(String.format("%02x", x));
                tokens.put(token.toString(), a);
                json(ex, 200, reply(0, token.toString(), profile(a)));
                return;
            }
        }
        json(ex, 200, reply(-101, "用户名或密码错误", null));
    }

    /** ActionService reads a success body and looks for "Invalid"; so an unknown token gets 200. */
    private void accountInfo(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, Object> a = tokens.get(String.valueOf(p.get("token")));
        if (a == null) json(ex, 200, reply(-1, "Token Invalid", null));
        else json(ex, 200, reply(0, "OK", profile(a)));
    }

    private void isComplete(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, Object> a = account(ex, p);
        if (a != null) json(ex, 200, reply(0, "OK", Boolean.TRUE.equals(a.get("Flag"))));
    }

    /** pn (from 1) and ps (default 15) page the account's messages, newest first. */
    private void messagePage(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, Object> a = account(ex, p);
        if (a == null) return;
        int pn = Math.max(1, number(p.get("pn"), 1)), ps = Math.max(1, number(p.get("ps"), 15));
        List<Map<String, Object>> all = messagesOf(a), page = new ArrayList<>();
        synchronized (all) {
            for (int k = (pn - 1) * ps; k < Math.min(all.size(), pn * ps); k++) {
                Map<String, Object> m = all.get(k);
                String time = time(m);
                Map<String, Object> inner = new LinkedHashMap<>(m);
                inner.remove("daysAgo");
                inner.remove("HasRead");
                inner.put("RecordTime", time);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ID", m.get("ID"));
                item.put("RecordTime", time);
                item.put("HasRead", m.get("HasRead"));
                item.put("Data", inner);
                page.add(item);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("TotalRows", all.size());
        d.put("PageIndex", pn);
        d.put("PageSize", ps);
        d.put("Result", page);
        json(ex, 200, reply(0, "OK", d));
    }

    private void setMessageRead(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, Object> a = account(ex, p);
        if (a == null) return;
        List<Map<String, Object>> all = messagesOf(a);
        synchronized (all) {
            for (Map<String, Object> m : all) {
                if (String.valueOf(m.get("ID")).equals(p.get("msgid"))) {
                    m.put("HasRead", "y");
                    json(ex, 200, reply(0, "success", true));
                    return;
                }
            }
        }
        json(ex, 404, reply(-1, "消息不存在", false));
    }

    /** The caller's records from prescriptions/type<N>.json, timed relative to now. */
    @SuppressWarnings("unchecked")
    private void prescriptions(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, Object> a = account(ex, p);
        if (a == null) return;
        String type = String.valueOf(p.get("type"));
        if (!type.matches("\\d+")) {
            json(ex, 400, reply(-1, "type?", null));
            return;
        }
        File f = new File(data, "prescriptions/type" + type + ".json");
        List<Object> out = new ArrayList<>();
        if (f.isFile()) {
            List<Map<String, Object>> records = (List<Map<String, Object>>) Json.parse(read(f));
            for (int k = 0; k < records.size(); k++) {
                Map<String, Object> r = new LinkedHashMap<>(records.get(k));
                Object owner = r.get("AccountID");
                if (owner != null && !String.valueOf(owner).equals(String.valueOf(a.get("ID")))) continue;
                String time = time(r);
                r.remove("daysAgo");
                r.put("RecordTime", time);
                r.put("CreateTime", time);
                r.putIfAbsent("Type", Long.valueOf(type));
                r.putIfAbsent("ID", type + "-" + (k + 1));
                r.put("AccountID", a.get("ID"));
                out.add(r);
            }
        }
        json(ex, 200, reply(0, "OK", out));
    }

    /** The billing check: always unpaid ("0" ends field 0 of the ";"-separated reply). */
    private void payTest(HttpExchange ex, Map<String, String> p) throws IOException {
        send(ex, 200, "text/plain; charset=utf-8", "0;余额不足".getBytes(StandardCharsets.UTF_8));
    }

    /** POST PID, Content, RecordTime → stored per account; the reply contains "success". */
    private void submitResult(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, Object> a = account(ex, p);
        if (a == null) return;
        form(ex, p);
        if (!"POST".equals(ex.getRequestMethod()) || p.get("PID") == null || p.get("Content") == null) {
            json(ex, 400, reply(-1, "POST PID, Content, RecordTime", null));
            return;
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("AccountID", String.valueOf(a.get("ID")));
        r.put("PID", p.get("PID"));
        r.put("Content", p.get("Content"));
        r.put("RecordTime", p.get("RecordTime"));
        results.computeIfAbsent((String) a.get("LoginName"), k -> Collections.synchronizedList(new ArrayList<>())).add(r);
        json(ex, 200, reply(0, "success", null));
    }

    /**
     * GET /UpdateAndroid/android_app.xml: data/android_app.xml with "{base}" replaced by this
     * server's base URL (its format is documented at the top of that file).
     * GET /UpdateAndroid/app.apk: a small placeholder body.
     */
    private void update(HttpExchange ex, Map<String, String> p) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/UpdateAndroid/android_app.xml")) {
            send(ex, 200, "text/xml; charset=utf-8", read("android_app.xml").replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/UpdateAndroid/app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", "stand-in placeholder, not an APK".getBytes(StandardCharsets.UTF_8));
        } else {
            pageOrMedia(ex, p);
        }
    }

    /**
     * Recording upload. POST (or PUT) /upload/<file name> with the file's bytes as the body (any
     * Content-Type, no token) → 200 text/plain: the stored file's URL,
     * http://127.0.0.1:<port>/upload/<n>-<file name>. GET on that URL returns the bytes; an empty
     * body gets 400, an unknown name 404.
     */
    private void upload(HttpExchange ex, Map<String, String> p) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/upload/".length());
        if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
            byte[] b = uploads.get(name);
            if (b == null) send(ex, 404, "text/plain", "no such upload".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream", b);
            return;
        }
        byte[] body = body(ex);
        if (body.length == 0) {
            send(ex, 400, "text/plain", "empty body".getBytes(StandardCharsets.UTF_8));
            return;
        }
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = uploadCount.incrementAndGet() + "-" + (name.isEmpty() ? "recording" : name);
        uploads.put(key, body);
        send(ex, 200, "text/plain; charset=utf-8", (baseUrl() + "/upload/" + key).getBytes(StandardCharsets.UTF_8));
    }

    // ---- portal pages and media ----

    private static final String[][] BRIDGE = {
        {"intentTremLearn()", "词语学习"}, {"intentTremKnow()", "词语认识"}, {"intentPhrase()", "词组"},
        {"intentSentenceLearn()", "句子学习"}, {"intentSentenceKnow()", "句子认识"}, {"intentEssays()", "短文"},
        {"intentGouyin(1)", "音位习得"}, {"intentGouyin(2)", "音位对比"}, {"intentGouyin(3)", "音位诱导"},
        {"intentkoubu()", "口部运动"}, {"intentyundong()", "构音运动"}, {"intentyiya()", "咿呀学语"},
        {"intenPersonalCenter()", "个人中心"}, {"intenAskQQ()", "咨询"}, {"intenChangeUser()", "切换用户"},
        {"getUserName()", "用户名"}, {"getUserImg()", "头像"}, {"gecardPoints()", "云卡点数"}, {"getVersion()", "版本"},
    };

    /** A plain placeholder picture: one solid square, its colour taken from the path so that pictures tell apart. */
    private static byte[] picture(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Color c = java.awt.Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void pageOrMedia(HttpExchange ex, Map<String, String> p) throws IOException {
        String path = ex.getRequestURI().getPath();
        String lower = path.toLowerCase();
        java.util.regex.Matcher page = GUIDE_PAGE.matcher(path);
        if (page.matches() && Long.parseLong(page.group(3)) >= guidePages(page.group(1), page.group(2))) {
            send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
        } else if (lower.matches(".*\\.(png|jpe?g|gif|bmp|webp)")) {
            send(ex, 200, "image/png", picture(path));
        } else if (lower.endsWith(".mp3")) {
            send(ex, 200, "audio/mpeg", Files.readAllBytes(new File(data, "media/silence.mp3").toPath()));
        } else if (lower.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", Files.readAllBytes(new File(data, "media/placeholder.mp4").toPath()));
        } else {
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(path)).append("</title></head><body><h1>").append(html(path)).append("</h1>\n");
            if (path.equals("/ios/index1.html") || path.equals("/ios/zhanghu2.html")) {
                b.append("<script>function call(el, f) { var v = f(); if (v !== undefined) el.nextSibling.textContent = ' ' + v; }</script>\n<ul>\n");
                for (String[] m : BRIDGE) {
                    b.append("<li><a href=\"javascript:void(0)\" id=\"").append(m[0].replaceAll("[()]", ""))
                        .append("\" onclick=\"call(this, function () { return window.tiger.").append(m[0]).append("; })\">")
                        .append(m[1]).append("</a><span></span></li>\n");
                }
                b.append("</ul>\n");
            } else {
                b.append("<p>Stand-in page.</p>\n");
            }
            send(ex, 200, "text/html; charset=utf-8", b.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- helpers ----

    private long guidePages(String sound, String mode) {
        Map<String, Object> pages = guidance.get(sound);
        return pages == null || pages.get(mode) == null ? 0 : ((Number) pages.get(mode)).longValue();
    }

    /** The account of the request's token, or null after answering 401 "签名无效". */
    private Map<String, Object> account(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, Object> a = tokens.get(String.valueOf(p.get("token")));
        if (a == null) json(ex, 401, reply(-1, INVALID_SIGNATURE, null));
        return a;
    }

    private List<Map<String, Object>> messagesOf(Map<String, Object> a) {
        synchronized (messages) {
            return messages.computeIfAbsent((String) a.get("LoginName"), k -> new ArrayList<>());
        }
    }

    private static Map<String, Object> profile(Map<String, Object> a) {
        Map<String, Object> d = new LinkedHashMap<>(a);
        d.remove("Password");
        return d;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Code", code);
        r.put("Msg", msg);
        r.put("Data", data);
        return r;
    }

    private static double days(Map<String, Object> m) {
        Object d = m.get("daysAgo");
        return d instanceof Number ? ((Number) d).doubleValue() : 0;
    }

    /** now − daysAgo (fractions allowed), as "yyyy-MM-ddTHH:mm:ss". */
    private static String time(Map<String, Object> m) {
        return LocalDateTime.now().minusMinutes(Math.round(days(m) * 24 * 60)).format(SERVER_TIME);
    }

    private static int number(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        return p;
    }

    /** Adds the fields of a urlencoded request body to p (they win over the query's). */
    private static void form(HttpExchange ex, Map<String, String> p) throws IOException {
        decode(new String(body(ex), StandardCharsets.UTF_8), p);
    }

    private static void decode(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String read(String name) throws IOException { return read(new File(data, name)); }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
