/*
 * Replacement for the app's unserved backend: a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver),
 * seeded from seed.json beside it, that tests and the start run in-process. start() runs it once per JVM and points
 * the app at it through the system property elderen.server; lastSmsCode() reads the log that stands in for the SMS
 * gateway. Replies use the app's envelope {status, message, success, data}; the routes are in Api.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Each request goes through serve, which first looks the path up in ROUTES and otherwise tries, in
 * order, uploaded files under Store.PICTURES, the H5 zip, the APK zip, the seed's pages and a 404
 * envelope; any exception becomes a 500 envelope. For a route, api fills one Req from the query,
 * then a multipart or JSON body (later keys overwrite earlier ones), and maps the token header to
 * a user through store.tokens. Paths outside Api.OPEN get status -1 when the token is unknown. A
 * Fail thrown by the route becomes its status and message. The static store is set only by
 * start(), so serve and sms need start() to have run first.
 */
public final class BackendServer {

    /** A route: reads the request and returns the reply's data, or throws Fail. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A reply with a status other than 1. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** An uploaded file of a multipart request. */
    static final class Part {
        final String name, file;
        final byte[] data;

        Part(String name, String file, byte[] data) {
            this.name = name;
            this.file = file;
            this.data = data;
        }
    }

    /** The parameters of a request, merged from the query, multipart fields and a JSON body, and its caller. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        String token;
        JsonObject user;
        int uid;

        String string(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int integer(String key) {
            try {
                return Integer.parseInt(string(key));
            } catch (NumberFormatException e) {
                throw new Fail(0, "参数错误：" + key);
            }
        }

        int integer(String key, int missing) {
            return string(key).isEmpty() ? missing : integer(key);
        }

        double decimal(String key) {
            try {
                return Double.parseDouble(string(key));
            } catch (NumberFormatException e) {
                throw new Fail(0, "参数错误：" + key);
            }
        }

        /** Stores the files sent under the field and returns their names. */
        List<String> save(String field) throws IOException {
            List<String> names = new ArrayList<>();
            for (Part part : parts) {
                if (part.name.equals(field) && part.data.length > 0) {
                    names.add(store.save(part));
                }
            }
            return names;
        }
    }

    static final Map<String, Route> ROUTES = new HashMap<>();
    private static Store store;

    private BackendServer() {
    }

    /** Starts the server once per JVM (or finds the one already running) and returns its base URL. */
    public static synchronized String start() {
        String running = System.getProperty("elderen.server");
        if (running != null) {
            return running;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File dir = dataDir(base);
            File files = new File(dir, "files");
            files.mkdirs();
            for (File old : files.listFiles()) {
                old.delete();
            }
            new File(dir, "sms.log").delete();
            store = new Store(base, dir);
            new Api(store).register(ROUTES);
            new Ocr().register(ROUTES);
            new Vod(store).register(ROUTES);
            server.createContext("/", BackendServer::serve);
            server.start();
            System.setProperty("elderen.server", base);
            System.out.println("[backend] serving on " + base + ", files in " + files);
            return base;
        } catch (IOException e) {
            throw new IllegalStateException("backend replacement did not start", e);
        }
    }

    /** The code last sent to the phone by the SMS stand-in, or null. */
    public static String lastSmsCode(String phone) {
        String base = System.getProperty("elderen.server");
        File log = base == null ? null : new File(dataDir(base), "sms.log");
        String code = null;
        try {
            for (String line : log == null || !log.isFile() ? new ArrayList<String>() : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split(" ");
                if (f[0].equals(phone)) {
                    code = f[1];
                }
            }
        } catch (IOException e) {
            return null;
        }
        return code;
    }

    /** Appends to the SMS log that lastSmsCode reads, so every class-loader copy of this class can read it. */
    static void sms(String phone, String code) throws IOException {
        String line = phone + " " + code + " " + Store.now();
        System.out.println("[backend] sms to " + phone + ": 验证码 " + code);
        Files.write(store.smsLog.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }

    private static File dataDir(String base) {
        return new File(System.getProperty("java.io.tmpdir"), "elderen-backend-" + base.substring(base.lastIndexOf(':') + 1));
    }

    // ---- HTTP

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Route route = ROUTES.get(path);
            if (route != null) {
                api(ex, path, route);
            } else if (path.startsWith(Store.PICTURES)) {
                File file = new File(store.files, path.substring(Store.PICTURES.length()));
                if (file.getParentFile().equals(store.files) && file.isFile()) {
                    send(ex, 200, type(file.getName()), Files.readAllBytes(file.toPath()));
                } else {
                    envelope(ex, 404, 404, "文件不存在", null);
                }
            } else if (path.equals("/sbce-h5-" + Store.str(store.db.getAsJsonObject("config"), "h5JarVersionAndroid") + ".zip")) {
                send(ex, 200, "application/zip", zip(Store.strings(store.db, "h5"), ""));
            } else if (path.equals(Store.str(store.db.getAsJsonObject("config"), "AndroidDownLoadUrl"))) {
                send(ex, 200, "application/vnd.android.package-archive", zip(Arrays.asList("version.txt"), "versionCode="
                        + Store.str(store.db.getAsJsonObject("config"), "currentVersionAndroid") + "\nversionName="
                        + Store.str(store.db.getAsJsonObject("config"), "currentNameAndroid") + "\n"));
            } else if (store.db.getAsJsonObject("pages").has(path.substring(1))) {
                send(ex, 200, "text/html; charset=utf-8", page(path.substring(1)));
            } else {
                envelope(ex, 404, 404, "接口不存在：" + path, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            envelope(ex, 500, 500, "服务器错误：" + e, null);
        }
    }

    private static void api(HttpExchange ex, String path, Route route) throws Exception {
        Req r = new Req();
        form(r.params, ex.getRequestURI().getRawQuery());
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            multipart(r, body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (new String(body, StandardCharsets.UTF_8).trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
        r.token = ex.getRequestHeaders().getFirst("token");
        Integer uid = store.tokens.get(r.token);
        if (uid != null) {
            r.uid = uid;
            r.user = store.row("users", "userId", uid);
        } else if (!Api.OPEN.contains(path)) {
            envelope(ex, 200, -1, "登录已失效，请重新登录", null);
            return;
        }
        try {
            envelope(ex, 200, 1, "操作成功", route.handle(r));
        } catch (Fail f) {
            envelope(ex, 200, f.status, f.getMessage(), null);
        }
    }

    private static void envelope(HttpExchange ex, int http, int status, String message, Object data) throws IOException {
        String json = Store.GSON.toJson(Store.object("status", status, "message", message, "success", status == 1, "data", data));
        send(ex, http, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int http, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(Map<String, String> into, String encoded) throws UnsupportedEncodingException {
        if (encoded == null) {
            return;
        }
        for (String kv : encoded.split("&")) {
            int eq = kv.indexOf('=');
            if (!kv.isEmpty()) {
                into.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart/form-data body: text parts become parameters, file parts uploads. */
    private static void multipart(Req r, byte[] body, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            throw new Fail(0, "multipart 请求缺少 boundary");
        }
        String boundary = "--" + b.group(1);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int at = all.indexOf(boundary);
        while (at >= 0 && !all.startsWith("--", at + boundary.length())) {
            int next = all.indexOf(boundary, at + boundary.length());
            int head = all.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = all.substring(at, head);
            byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            String name = attribute(headers, "name");
            String file = attribute(headers, "filename");
            if (name != null && file == null) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            } else if (name != null) {
                r.parts.add(new Part(name, file, data));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- web assets

    /** A plain placeholder page with the title the seed gives it; it shows the route it was opened with. */
    private static byte[] page(String name) {
        String title = Store.str(store.db.getAsJsonObject("pages"), name);
        return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head>\n<body><h1>" + title + "</h1><p id=\"route\"></p>\n"
                + "<script>document.getElementById('route').textContent = location.search + location.hash;</script>"
                + "</body></html>\n").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A zip of the named entries: the H5 pages, or for the APK (no installable build of the app exists here) one text
     * entry with the version it stands for.
     */
    private static byte[] zip(List<String> names, String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.endsWith(".html") ? page(name) : text.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
