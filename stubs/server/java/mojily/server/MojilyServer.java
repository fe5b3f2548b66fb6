/*
 * Stand-in for the Mojily app's backend, which can't be had. An HTTP server on 127.0.0.1 (JDK only)
 * that serves POST /<GlobalClass URL getter name> with the form fields the app sends, and GET
 * /media/<file> for the videos, thumbnails, photos and sounds it stores. State lives in Backend.
 *
 * Run:   java -cp CLASSES mojily.server.MojilyServer [port]
 * Tests: MojilyServer s = MojilyServer.start(0); System.setProperty("mojily.server", s.baseUrl()); ... s.stop();
 * Settings (system properties): mojily.server.port (default 8080; 0 = a free port), mojily.server.seed
 * (seed file; default stubs/server/seed.txt or ./seed.txt), mojily.server.data (folder for media;
 * default a new temp folder, removed on stop), mojily.server.update ("URL" or "URL|1" to offer an
 * update, forced with |1), mojily.server.log (true = one line per request; main turns it on).
 */
package mojily.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MojilyServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mojily-server");
        t.setDaemon(true);
        return t;
    });
    private final Backend backend;
    private final Path tempData;
    private final boolean log = Boolean.getBoolean("mojily.server.log");

    private MojilyServer(int port) throws IOException {
        String data = System.getProperty("mojily.server.data");
        tempData = data == null ? Files.createTempDirectory("mojily-server") : null;
        backend = new Backend(seedFile(), data == null ? tempData : Paths.get(data));
        String update = System.getProperty("mojily.server.update", "");
        if (!update.isEmpty()) offerUpdate(update.replaceAll("\\|.*", ""), update.endsWith("|1"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on the port set by mojily.server.port (default 8080). */
    public static MojilyServer start() { return start(Integer.getInteger("mojily.server.port", 8080)); }

    /** Starts on the given port; 0 picks a free one (see port() and baseUrl()). */
    public static MojilyServer start(int port) {
        try { return new MojilyServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The value for the native-lib stand-in's "mojily.server" property. */
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** Makes appupdate offer (url non-empty) or stop offering (url empty) an update. */
    public void offerUpdate(String url, boolean force) {
        synchronized (backend) { backend.updateUrl = url; backend.updateForce = force ? "1" : "0"; }
    }

    /** Turns the house-ad list (getmca) on or off; it holds the seed's ads by default. */
    public void showHouseAds(boolean on) { synchronized (backend) { backend.adsOn = on; } }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (tempData != null) {
            try (var files = Files.walk(tempData)) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            } catch (IOException ignored) { }
        }
    }

    public static void main(String[] args) {
        if (System.getProperty("mojily.server.log") == null) System.setProperty("mojily.server.log", "true");
        MojilyServer s = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Mojily stand-in server on " + s.baseUrl() + " (media in " + s.backend.media + ")");
    }

    private static Path seedFile() {
        String set = System.getProperty("mojily.server.seed");
        if (set != null) return Paths.get(set);
        for (String c : List.of("stubs/server/seed.txt", "seed.txt", "../seed.txt", "../../seed.txt")) {
            if (Files.exists(Paths.get(c))) return Paths.get(c);
        }
        throw new IllegalStateException("seed.txt not found; set -Dmojily.server.seed=PATH");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : baseUrl();
            if (path.startsWith("/media/")) { media(ex, path.substring(7)); return; }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Backend.Part> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && b.find()) multipart(body, b.group(1), params, files);
            else form(new String(body, StandardCharsets.UTF_8), params);
            Backend.Reply r = backend.handle(path.substring(1), params, files, base);
            if (r == null) r = Backend.Reply.text(404, "Unknown endpoint " + path);
            if (log) System.out.println(ex.getRequestMethod() + " " + path + " " + params.keySet() + files.keySet() + " -> " + r.status);
            send(ex, r.status, r.type, r.body, 0, r.body.length);
        } catch (Exception e) {
            e.printStackTrace();
            byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            try { send(ex, 500, "text/plain; charset=utf-8", msg, 0, msg.length); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    /** Serves a stored file, with Content-Length and single byte ranges. */
    private void media(HttpExchange ex, String name) throws IOException {
        Path f = backend.media.resolve(name).normalize();
        if (name.contains("/") || !f.startsWith(backend.media) || !Files.isRegularFile(f)) {
            byte[] m = "Not found".getBytes(StandardCharsets.UTF_8);
            send(ex, 404, "text/plain", m, 0, m.length);
            return;
        }
        byte[] data = Files.readAllBytes(f);
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = Map.of("mp4", "video/mp4", "png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg",
                "mp3", "audio/mpeg", "m4a", "audio/mp4", "wav", "audio/wav").getOrDefault(ext, "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher r = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (r.matches() && !(r.group(1).isEmpty() && r.group(2).isEmpty())) {
            boolean suffix = r.group(1).isEmpty(), open = r.group(2).isEmpty();   // "bytes=-N" = last N bytes; "bytes=N-" = from N
            int from = suffix ? Math.max(0, data.length - Integer.parseInt(r.group(2))) : Integer.parseInt(r.group(1));
            int to = suffix || open ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(r.group(2)));
            if (from < data.length && from <= to) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                send(ex, 206, type, data, from, to + 1 - from);
                return;
            }
        }
        send(ex, 200, type, data, 0, data.length);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, int off, int len) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
        ex.sendResponseHeaders(status, head ? -1 : len == 0 ? -1 : len);
        if (!head && len > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body, off, len); }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into text fields and file parts. */
    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Backend.Part> files) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        if (at < 0) return;
        at += delim.length - 2;
        while (at + 2 <= body.length && !(body[at] == '-' && body[at + 1] == '-')) {
            int headStart = at + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int end = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (end < 0) return;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
            if (name.find()) {
                if (file.find()) files.put(name.group(1), new Backend.Part(file.group(1), data));
                else fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            at = end + delim.length;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
