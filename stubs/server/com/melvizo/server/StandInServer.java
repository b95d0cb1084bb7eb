package com.melvizo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * STAND-IN for the vendor's server, which cannot be had: a small HTTP server (JDK
 * com.sun.net.httpserver) on 127.0.0.1 and a free port, started in-process by tests (or by
 * {@link #main} for a run). It keeps its data in memory and computes every reply from that data
 * and the request, in the server's envelope {code, msg, data[, num]} (code 200 = success).
 * <p>
 * Requests are dispatched by path and operation: {@link #on(String, String, String, Handler)}
 * registers a handler for a path (e.g. "user.php") and, optionally, one value of the parameter
 * that names the operation there (e.g. "rec" = "2"). Each area adds its own handlers from its own
 * file ({@link AccountHandlers}, {@link SocialHandlers}); the constructor installs them all.
 * Every file put in {@link #files} is served by GET at its own path (e.g. "files/NAME").
 */
public class StandInServer {

    /**
     * A reply body, or a failure thrown as {@link Fail}.
     */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /**
     * A refused request: the reply carries code and msg and no data.
     */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this(400, msg);
        }
    }

    /**
     * One parsed request: method, path (without the leading '/'), query and form parameters,
     * uploaded files (multipart parts with a file name) and the raw body.
     */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            return params.get(name);
        }

        /**
         * The parameter, or a refusal naming it when it is missing or blank.
         */
        public String require(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail("缺少参数: " + name);
            }
            return value;
        }

        /**
         * "offset,count" from the "limit" parameter, default "0,defaultCount".
         */
        public int[] limit(int defaultCount) {
            String limit = params.get("limit");
            if (limit == null || !limit.contains(",")) {
                return new int[]{0, defaultCount};
            }
            String[] parts = limit.split(",");
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        }
    }

    /**
     * The message with which every list reply says that there is nothing (more) to list.
     */
    public static final String NO_LIST = "未能查询到列表信息";

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Every request received, in order (for tests).
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /**
     * Files served by GET at their path (the key, without leading '/').
     */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * The accounts, by user id.
     */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /**
     * Counts reported with a user (e.g. "fans_num"), computed by the area that keeps the data.
     */
    public final Map<String, Function<User, Integer>> userCounts = new ConcurrentHashMap<>();

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, String> opParams = new ConcurrentHashMap<>();
    private HttpServer http;
    private int nextUserId = 10001;

    /**
     * One account of the server.
     */
    public static class User {
        public String user_id;
        public String email;
        public String password;
        public String user_name;
        public String avatar = "";
        public int sex;
    }

    public StandInServer() {
        AccountHandlers.install(this);
        SocialHandlers.install(this);
    }

    /**
     * Registers a handler for a path; with opParam/opValue only for requests whose parameter
     * opParam equals opValue (null for both: every other request to the path).
     */
    public void on(String path, String opParam, String opValue, Handler handler) {
        if (opParam != null) {
            opParams.put(path, opParam);
        }
        handlers.put(path + "#" + (opParam == null ? "" : opValue), handler);
    }

    /**
     * Starts listening on 127.0.0.1 and a free port.
     */
    public StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * The base URL to give the app (the property RetrofitClient reads, "melvizo.server").
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * Runs the server until stopped: prints its base URL. Optional argument: a port.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        if (args.length > 0) {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
            server.http.createContext("/", server::serve);
            server.http.start();
        } else {
            server.start();
        }
        System.out.println(server.getBaseUrl());
    }

    // ---- users, shared by every area

    public synchronized User newUser(String email) {
        User user = new User();
        user.user_id = String.valueOf(nextUserId++);
        user.email = email;
        user.user_name = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        users.put(user.user_id, user);
        return user;
    }

    public User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user named by the parameter, or a refusal.
     */
    public User requireUser(Request request, String param) {
        User user = users.get(request.require(param));
        if (user == null) {
            throw new Fail("用户不存在");
        }
        return user;
    }

    /**
     * The user as the app's UserInfo: its fields plus the counts, as strings.
     */
    public Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", user.user_id);
        info.put("email", user.email);
        info.put("user_name", user.user_name);
        info.put("avatar", user.avatar);
        info.put("sex", user.sex);
        for (String count : new String[]{"production_num", "fans_num", "follow_num", "collection_num"}) {
            Function<User, Integer> counter = userCounts.get(count);
            info.put(count, String.valueOf(counter == null ? 0 : counter.apply(user)));
        }
        return info;
    }

    // ---- replies

    public static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    /**
     * One page of a list: rows offset..offset+count, num = all rows; an empty page is refused
     * with {@link #NO_LIST}.
     */
    public static Map<String, Object> page(List<?> all, int[] limit) {
        int from = Math.min(limit[0], all.size());
        int to = Math.min(from + limit[1], all.size());
        if (from >= to) {
            throw new Fail(404, NO_LIST);
        }
        Map<String, Object> reply = ok("查询成功", new ArrayList<>(all.subList(from, to)));
        reply.put("num", all.size());
        return reply;
    }

    // ---- signing, as the app signs: "time" and "sign" = MD5 of the other k=v sorted, joined by '&'

    public static String signature(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Request request = parse(exchange);
            requests.add(request);
            if (files.containsKey(request.path)) {
                out = files.get(request.path);
                type = "application/octet-stream";
            } else if (!handlers.containsKey(request.path + "#") && !opParams.containsKey(request.path)) {
                status = 404;
                out = ("not found: " + request.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                Object reply;
                try {
                    reply = dispatch(request);
                } catch (Fail fail) {
                    Map<String, Object> refused = new LinkedHashMap<>();
                    refused.put("code", fail.code);
                    refused.put("msg", fail.getMessage());
                    reply = refused;
                }
                out = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private Object dispatch(Request request) throws Exception {
        if (request.params.containsKey("sign") && !request.params.get("sign").equals(signature(request.params))) {
            throw new Fail(401, "签名错误");
        }
        String opParam = opParams.get(request.path);
        Handler handler = null;
        if (opParam != null && request.param(opParam) != null) {
            handler = handlers.get(request.path + "#" + request.param(opParam));
        }
        if (handler == null) {
            handler = handlers.get(request.path + "#");
        }
        if (handler == null) {
            throw new Fail(404, "未知操作: " + request.path);
        }
        return handler.handle(request);
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            request.body = buffer.toByteArray();
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        } else if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(contentType, request);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(String contentType, Request request) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName.find()) {
                request.files.put(name.group(1), bytes);
                request.fileNames.put(name.group(1), fileName.group(1));
            } else {
                request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
