// Stands in for the app's backend, which is not to be had: a small HTTP server on the loopback address that
// answers the paths of unnamed/WisdomApi.kt in the {"code","msg","data"} envelope BasePresenter.parseResult
// reads, computing each reply from the request and its in-memory state (Backend, seeded from seed.json). It
// also serves the pictures (img/<name>.png, drawn on the fly), uploaded files (files/...) and web pages
// (page/<name>, info/<code>.html) whose URLs its replies carry. The "SMS" verification codes go to the console.
package com.tellerex.wisdom.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService pool;
    private final Backend backend;
    private volatile boolean offline;

    private StubServer(HttpServer server, ExecutorService pool, Backend backend) {
        this.server = server;
        this.pool = pool;
        this.backend = backend;
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port), with a fresh state from seed.json. */
    public static StubServer start(int port) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            StubServer s = new StubServer(http, pool, new Backend(readSeed()));
            http.createContext("/", s::serve);
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** While on, every request is cut off unanswered, as when the network is gone. */
    public void offline(boolean on) {
        offline = on;
    }

    /** The last verification code "sent by SMS" to this phone number (null if none was asked for). */
    public String lastCode(String phone) {
        synchronized (backend) {
            return backend.sentCodes.get(phone);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[StubServer] listening at " + s.url());
        Thread.currentThread().join();
    }

    private static JsonObject readSeed() throws IOException {
        String path = System.getProperty("stubserver.seed");
        InputStream in = path != null ? new FileInputStream(path) : StubServer.class.getResourceAsStream("seed.json");
        for (File dir = new File("").getAbsoluteFile(); in == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/com/tellerex/wisdom/stubserver/seed.json");
            if (f.isFile()) in = new FileInputStream(f);
        }
        if (in == null) throw new FileNotFoundException("seed.json of the stand-in server");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        if (offline) {
            ex.close();
            return;
        }
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Backend.Req r = new Backend.Req();
            r.method = ex.getRequestMethod();
            r.path = path;
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = host == null ? url() : "http://" + host + "/";
            r.token = ex.getRequestHeaders().getFirst("token");
            query(ex.getRequestURI().getRawQuery(), r);
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png(path.substring(4).replace(".png", ""), r.p.get("c"), r.i("w", 0), r.i("h", 0)));
            } else if (path.startsWith("files/")) {
                byte[] file;
                synchronized (backend) { file = backend.files.get(path); }
                if (file == null && path.endsWith(".apk")) file = ("stand-in package " + path).getBytes(StandardCharsets.UTF_8);
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : path.matches(".*\\.(jpe?g|png|gif|webp)$") ? "image/" + path.replaceAll(".*\\.", "").replace("jpg", "jpeg") : "application/octet-stream", file);
            } else if (path.startsWith("page/") || path.startsWith("info/")) {
                String html = backend.html(r, path);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                body(ex, r);
                Map<String, Object> env;
                try {
                    Object data = backend.handle(r);
                    env = Backend.m("code", 0, "msg", r.msg, "data", data);
                } catch (Backend.Fail f) {
                    env = Backend.m("code", f.code, "msg", f.getMessage(), "data", Backend.m());
                }
                System.out.println("[StubServer] " + r.method + " " + path + " -> " + env.get("code") + " " + env.get("msg"));
                send(ex, env.get("code").equals(404) ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void query(String raw, Backend.Req r) {
        if (raw == null || raw.isEmpty()) return;
        try {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the body's parameters: url-encoded form, multipart form (fields and files) or a JSON object. */
    private static void body(HttpExchange ex, Backend.Req r) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        byte[] b = buf.toByteArray();
        if (b.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(b, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) multipart(b, m.group(1), r);
        } else if (type.contains("json") || text.startsWith("{")) {
            r.json = JsonParser.parseString(text);
            if (r.json.isJsonObject())
                for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
        } else {
            query(text, r);
        }
    }

    private static void multipart(byte[] b, String boundary, Backend.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2, next = indexOf(b, delim, start), head = indexOf(b, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, head + 4, next - 2);
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (file != null) r.files.add(new Object[]{name, file, content});
            else if (name != null) r.p.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A plain picture: a disc for icons and faces, else a filled card; colour from ?c=RRGGBB or the name. */
    private static byte[] png(String name, String hex, int w, int h) throws IOException {
        boolean round = name.startsWith("tab_") || name.startsWith("face_") || name.startsWith("icon_");
        if (w <= 0) w = round ? 96 : 320;
        if (h <= 0) h = round ? 96 : 180;
        Color color = hex != null && hex.matches("[0-9a-fA-F]{6}") ? new Color(Integer.parseInt(hex, 16))
                : Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(Math.min(w, 2048), Math.min(h, 2048), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        if (round) g.fillOval(0, 0, img.getWidth(), img.getHeight());
        else g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
