// Stand-in for the app's game server (a server that drives claw machines, not rebuilt here): an HTTP server on
// 127.0.0.1 that answers the WebApi3/WebApi2/LogApi paths the app's jobs call, in the BaseResponse shape
// {"code":2000,"msg":...,"data":...} (or an error code and msg), from state it keeps in memory, and serves the
// pictures it names (/img/, /static/, uploaded /avatar/). Chat-room and IM
// messages reach the app through the NIM stand-in (com.netease.nimlib.sdk.NimStandIn). Each area adds its paths
// in routes/<Area>Routes.java.
package com.quavadex.doll3.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.host.routes.ComposeRoutes;
import com.quavadex.doll3.host.routes.GameRoutes;
import com.quavadex.doll3.host.routes.HomeRoutes;
import com.quavadex.doll3.host.routes.LoginRoutes;
import com.quavadex.doll3.host.routes.MallRoutes;
import com.quavadex.doll3.host.routes.MineRoutes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class Backend {
    public static final int SUCCESS = 2000;
    public static final int FAILURE = 5000;
    public static final int LOGOUT = 4018;

    /** One path's answer: the data of a successful BaseResponse; throw Fail for an error code. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** An error answer: {"code":code,"msg":msg}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its path, its form/query/multipart fields and headers. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final Map<String, byte[]> files;

        Call(String path, Map<String, String> params, Map<String, String> headers, Map<String, byte[]> files) {
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.files = files;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
        }

        /** The username the app sends in its User-Agent header (HeaderInterceptor). */
        public String username() {
            return headers.getOrDefault("user-agent", "");
        }

        public String token() {
            return headers.getOrDefault("authorization", "");
        }
    }

    /** What the server does with a chat line the app sends (NimStandIn.setServer); set by a routes file. */
    public volatile com.netease.nimlib.sdk.NimStandIn.Server nimServer;

    /** The users the server made at login, by username. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    private int lastUser;

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** What each area keeps: users, codes, machines, goods... keyed by a name the area chooses. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** Every call received, in order (path and fields), for tests that check what the app sent; safe to read while
     * the server adds to it. */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private static byte[] placeholder;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        GameRoutes.register(this);
        MallRoutes.register(this);
        MineRoutes.register(this);
        ComposeRoutes.register(this);
        server.start();
    }

    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:port, the base of API2, API3 and Log. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The area's own state object under key, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T keep(String key, java.util.function.Supplier<T> make) {
        return (T) state.computeIfAbsent(key, k -> make.get());
    }

    /** The last call made to path, or null. */
    public synchronized Call last(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** A new user with the server's starting balances, as a login creates it. */
    public synchronized User newUser(String mobile) {
        int n = ++lastUser;
        User user = new User();
        user.setUsername("user" + n);
        user.setToken(java.util.UUID.randomUUID().toString());
        user.setAccid("accid" + n);
        user.setWyToken("wy" + n);
        user.setMobile(mobile == null ? "" : mobile);
        user.setNickname("Player " + n);
        user.setGold(100);
        user.setScore(50);
        user.setIsNew(1);
        users.put(user.getUsername(), user);
        return user;
    }

    /** The user who makes the call (User-Agent and Authorization headers), or the LOGOUT answer. */
    public User user(Call call) {
        User user = users.get(call.username());
        if (user == null || !user.getToken().equals(call.token())) {
            throw new Fail(LOGOUT, "Please log in again");
        }
        return user;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type, body, params, files);
        }
        Call call = new Call(path, params, headers, files);
        synchronized (this) {
            calls.add(call);
        }
        if (path.startsWith("/img/") || path.startsWith("/static/") || path.startsWith("/avatar/")) {
            picture(ex, path);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        Route route = routes.get(path);
        try {
            if (route == null) {
                throw new Fail(FAILURE, "no such path: " + path);
            }
            Object data;
            synchronized (this) {
                data = route.handle(call);
            }
            answer.put("code", SUCCESS);
            answer.put("msg", "success");
            answer.put("data", data);
        } catch (Fail f) {
            answer.put("code", f.code);
            answer.put("msg", f.getMessage());
        } catch (Exception e) {
            answer.put("code", FAILURE);
            answer.put("msg", String.valueOf(e));
        }
        byte[] out = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)
            .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A picture the server names: an uploaded avatar's own bytes, or for the catalogue's pictures a placeholder PNG
     * made as build/placeholder.py makes the app's (one solid rounded square). */
    private void picture(HttpExchange ex, String path) throws IOException {
        byte[] out;
        if (path.startsWith("/avatar/")) {
            synchronized (this) {
                out = MineRoutes.mine(this).avatars.get(url() + path);
            }
        } else {
            out = placeholder();
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The catalogue pictures' placeholder PNG, made once. */
    private static synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96,
                java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0xFF7A45));
            g.fillRoundRect(0, 0, 96, 96, 32, 32);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            placeholder = png.toByteArray();
        }
        return placeholder;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(String type, byte[] body, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
