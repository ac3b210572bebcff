/*
 * Stand-in for the app's backend server, which cannot be had here. It serves, on 127.0.0.1, the
 * endpoints that the app's jobs call, reads its catalogue from data.json beside this file, keeps what
 * the app sends in memory and computes every answer from the request. The launcher and the tests start
 * it at the port of the app's base_url setting.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {

    private static StubServer running;

    interface Endpoint {
        JsonObject answer(Map<String, String> params);
    }

    final JsonObject data;
    private String base;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final Map<String, String> lastQuery = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final AtomicInteger answered = new AtomicInteger();
    private final AtomicLong lastAnswer = new AtomicLong(System.currentTimeMillis());

    private StubServer(JsonObject data) {
        this.data = data;
        Social.register(this);
        Loan.register(this);
        Order.register(this);
        Place.register(this);
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /**
     * Starts the server once for this process; later calls return the one already running.
     */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) {
            try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/backend/data.json"))) {
                running = new StubServer(JsonParser.parseReader(reader).getAsJsonObject());
            }
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.setExecutor(Executors.newCachedThreadPool());
            running.base = "http://127.0.0.1:" + port;
            http.createContext("/", running::handle);
            http.createContext("/img/", StubServer::image);
            http.start();
        }
        return running;
    }

    /**
     * The parameters of the last request to the path, or null.
     */
    public synchronized Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    /**
     * The query string of the last request to the path, or null when it had none.
     */
    public synchronized String lastQuery(String path) {
        return lastQuery.get(path);
    }

    /**
     * How many requests the path got.
     */
    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public int answered() {
        return answered.get();
    }

    /**
     * True when no request is being answered and none came for the given time.
     */
    public boolean quietFor(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswer.get() >= millis;
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String token = exchange.getRequestHeaders().getFirst("token");
            if (token != null && !token.isEmpty()) {
                params.put("token", token);
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(new String(body, StandardCharsets.UTF_8), type, params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            JsonObject answer;
            synchronized (this) {
                lastParams.put(exchange.getRequestURI().getPath(), params);
                lastQuery.put(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery());
                hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
                answer = endpoint == null ? null : endpoint.answer(params);
            }
            byte[] out = (answer == null ? "{\"success\":false,\"message\":\"not found\"}" : answer.toString())
                    .replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(endpoint == null ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            lastAnswer.set(System.currentTimeMillis());
            answered.incrementAndGet();
            inFlight.decrementAndGet();
        }
    }

    /**
     * The pictures that the catalogue names, from img/ beside this file.
     */
    private static void image(HttpExchange exchange) throws IOException {
        java.nio.file.Path file = Paths.get("stubs/server/backend/img").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        byte[] out = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(out.length > 0 ? 200 : 404, out.length > 0 ? out.length : -1);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Each part becomes a parameter under its name; a file part's value is its file name.
     */
    private static void parseMultipart(String body, String type, Map<String, String> params) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : body.split(boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            int file = part.indexOf("filename=\"");
            params.put(key, file >= 0 && file < headEnd
                    ? part.substring(file + 10, part.indexOf('"', file + 10))
                    : part.substring(headEnd + 4, part.length() - 2));
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", "0");
        answer.addProperty("message", "成功");
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }
}
