/*
 * Stand-in for the app's servers, which can't be had here: the remote configuration host (base.json
 * and its sub-configs), the sign-in and user-data services and every API that the configuration names.
 * A plain JDK HTTP server on 127.0.0.1. The app reaches it through the system property
 * "mystate.server" (e.g. http://127.0.0.1:43211), which replaces the scheme and host of the app's
 * configuration URLs; everything else follows from the configuration, whose URL values this server
 * writes with its own address ("$SERVER" in data files and items is replaced, per request, by the
 * address the request came to).
 *
 * Each part of the app is an Area (listed in AREAS) that registers its routes and config items;
 * its data files live under stubs/server/data/<area>/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import javax.imageio.ImageIO;

public final class StubServer {

    /** The areas this server answers for. A module adds its area with one line here. */
    static final List<Supplier<Area>> AREAS = new ArrayList<>();
    static {
        AREAS.add(CoreArea::new);
        AREAS.add(AuthArea::new);
        AREAS.add(DiningArea::new);
        AREAS.add(DashboardArea::new);
        AREAS.add(MapArea::new);
        AREAS.add(LibraryArea::new);
        AREAS.add(NewsArea::new);
        AREAS.add(DirectoryArea::new);
        AREAS.add(CyRideArea::new);
        AREAS.add(ClassesArea::new);
        AREAS.add(FairsArea::new);
        AREAS.add(EventsArea::new);
        AREAS.add(StuOrgArea::new);
        AREAS.add(PhotostreamArea::new);
        AREAS.add(KureArea::new);
    }

    /** Path of the base config on both of the app's config hosts. */
    public static final String BASE_PATH = "/remote/static/config/base.json";
    /** Folder the sub-config files are served from. */
    public static final String CONFIG_DIR = "/remote/static/config/";
    /** Every item's min_version: no newer than the app's versionName (5.2.1), with as many parts. */
    public static final String MIN_VERSION = "1.0.0";
    /** Stands for this server's address in items and text replies. */
    public static final String SERVER = "$SERVER";

    /** Answers one request. */
    public interface Handler {
        Reply answer(Request request) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataDir = Paths.get("stubs", "server", "data").toAbsolutePath();
    private final Map<String, Handler> routes = new TreeMap<>();
    private final JsonArray base = new JsonArray();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final long startedAt = System.currentTimeMillis() / 1000;
    private final Accounts accounts;

    private StubServer(int port) throws IOException {
        accounts = new Accounts(data("auth/accounts.json").getAsJsonObject());
        route(BASE_PATH, r -> Reply.config(base));
        for (Supplier<Area> area : AREAS) {
            area.get().register(this);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
    }

    /** Starts a server on an ephemeral port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    private static StubServer shared;

    /**
     * One server for all tests of a JVM (started on first use, never stopped): the app keeps its
     * config manager and cached config in statics that outlive a test.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Requests that have arrived and are not answered yet (a test's "network busy" signal). */
    public int inFlight() {
        return inFlight.get();
    }

    /** The sign-in accounts and the tokens issued to them. */
    public Accounts accounts() {
        return accounts;
    }

    // ----- what the areas call -----

    /** Answers path with handler; a path ending in "/" takes every path under it (longest wins). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Adds items to the base config. */
    public void baseItems(JsonArray items) {
        for (JsonElement item : items) {
            base.add(withMinVersion(item.getAsJsonObject()));
        }
    }

    /** Adds a sub-config to the base config: the Config item name, whose file holds items. */
    public void subConfig(String name, JsonArray items) {
        baseItems(single(configFile(name, name, items)));
    }

    /**
     * Serves items as the config file CONFIG_DIR + file + ".json" and returns the Config item named
     * name that points at it (for a sub-config inside another sub-config).
     */
    public JsonObject configFile(String name, String file, JsonArray items) {
        JsonArray served = new JsonArray();
        for (JsonElement item : items) {
            served.add(withMinVersion(item.getAsJsonObject()));
        }
        route(CONFIG_DIR + file + ".json", r -> Reply.config(served));
        JsonObject value = new JsonObject();
        value.addProperty("url", SERVER + CONFIG_DIR + file + ".json");
        value.addProperty("last_updated", startedAt);
        return item(name, "Config", value);
    }

    /** One config item: {name, min_version, type, value}. */
    public static JsonObject item(String name, String type, JsonElement value) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("min_version", MIN_VERSION);
        item.addProperty("type", type);
        item.add("value", value);
        return item;
    }

    /** An API item's value: {url, parameters, headers, method, parameterEncoding}. */
    public static JsonObject api(String path, String method, JsonObject parameters) {
        JsonObject value = new JsonObject();
        value.addProperty("url", SERVER + path);
        value.add("parameters", parameters == null ? new JsonObject() : parameters);
        value.add("headers", new JsonObject());
        value.addProperty("method", method);
        value.addProperty("parameterEncoding", "URL");
        return value;
    }

    /** Parses a data file under stubs/server/data/. */
    public JsonElement data(String relativePath) throws IOException {
        Path file = dataDir.resolve(relativePath);
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (NoSuchFileException e) {
            throw new IOException("stand-in server data file missing (run from the project folder): " + file, e);
        }
    }

    private static JsonObject withMinVersion(JsonObject item) {
        if (!item.has("min_version")) {
            item.addProperty("min_version", MIN_VERSION);
        }
        // the app compares as many parts as its versionName has: fewer here crash its parser
        if (item.get("min_version").getAsString().split("\\.").length < MIN_VERSION.split("\\.").length) {
            throw new IllegalArgumentException("min_version needs three parts: " + item);
        }
        return item;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    // ----- serving -----

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            Request request = new Request(ex);
            Reply reply;
            try {
                Handler handler = handlerFor(request.path);
                if (handler != null) {
                    reply = handler.answer(request);
                } else if (request.path.matches("(?i).*\\.(png|jpe?g|gif)")) {
                    reply = Reply.image(request.path);
                } else {
                    reply = Reply.error(404, "No such resource: " + request.path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.error(500, e.toString());
            }
            send(ex, request, reply);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private Handler handlerFor(String path) {
        Handler exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String prefix : routes.keySet()) {
            if (prefix.endsWith("/") && path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private static void send(HttpExchange ex, Request request, Reply reply) throws IOException {
        byte[] body = reply.body;
        if (reply.type.startsWith("text/") || reply.type.startsWith("application/json")) {
            body = new String(body, StandardCharsets.UTF_8).replace(SERVER, request.server).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request, read in full. */
    public static final class Request {
        public final String method;
        public final String path;
        /** This server's address as the request reached it ("http://host:port"). */
        public final String server;
        public final Map<String, String> query;
        public final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            server = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            query = decode(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as an application/x-www-form-urlencoded form. */
        public Map<String, String> form() {
            return decode(bodyText());
        }

        /** A query parameter, else a form field of the body, else null. */
        public String param(String name) {
            String v = query.get(name);
            return v != null ? v : form().get(name);
        }

        public JsonElement json() {
            return JsonParser.parseString(bodyText());
        }

        static Map<String, String> decode(String s) {
            Map<String, String> map = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) {
                return map;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return map;
        }
    }

    /** One reply. Text replies have "$SERVER" replaced with the server's address. */
    public static final class Reply {
        private static final Gson GSON = new Gson();
        public final int status;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /**
         * An API answer. No charset is named, as the app's servers do: the app's API client decodes
         * such bodies as ISO-8859-1 and re-decodes the bytes as UTF-8.
         */
        public static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(JsonElement json) {
            return json(200, json);
        }

        /** A config file (read by a plain string request that honours the charset). */
        public static Reply config(JsonArray items) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(items).getBytes(StandardCharsets.UTF_8));
        }

        /** {"status":"error","reason":reason}, the error body the app reads "reason" from. */
        public static Reply error(int status, String reason) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "error");
            o.addProperty("reason", reason);
            return json(status, o);
        }

        public static Reply text(int status, String type, String text) {
            return new Reply(status, type, text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return text(200, "text/html; charset=utf-8", html);
        }

        public static Reply redirect(String location) {
            Reply r = new Reply(302, "text/html; charset=utf-8", new byte[0]);
            r.headers.put("Location", location);
            return r;
        }

        /** A small solid-colour PNG; the colour follows from the name, so images tell apart. */
        public static Reply image(String name) throws IOException {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Reply(200, "image/png", out.toByteArray());
        }
    }

    /** Starts the server on the given port (default: any free one) and prints its address. */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.url());
        Thread.currentThread().join();
    }
}
