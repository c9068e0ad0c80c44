package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend, which can't be had: a small working replacement on the
 * JDK's HTTP server, listening on 127.0.0.1, with its state in memory. Every endpoint is a POST
 * to its own name under /api/, with the form fields of the call; the X-API-KEY header must hold
 * the app's key. Answers are JSON objects whose "status" is "true", or "false" with a "message".
 * Each area of the app registers its endpoints from its own class (see the constructor).
 */
public class StubBackend {

    /** One endpoint: the request's fields in, the JSON answer out. */
    public interface Endpoint {
        JsonObject handle(Request request);
    }

    /** The form fields (and uploaded files) of one call. */
    public static class Request {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        /** The field's value, or "" when it was not sent. */
        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    private final String apiKey;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer server;

    public final Catalog catalog = new Catalog();
    public final Support support;
    public final Inbox inbox;
    public final Directory directory;
    public final Accounts accounts;
    public final Feed feed;
    public final Shop shop;
    public final Deals deals;
    public final Sellers sellers;
    public final ServicesNews servicesNews;
    public final Turfs turfs;

    public StubBackend(String apiKey) {
        this.apiKey = apiKey;
        support = new Support(this);
        inbox = new Inbox(this);
        directory = new Directory(this);
        accounts = new Accounts(this);
        feed = new Feed(this);
        shop = new Shop(this);
        deals = new Deals(this);
        sellers = new Sellers(this);
        servicesNews = new ServicesNews(this);
        turfs = new Turfs(this);
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** The endpoint registered under that name, or null (an area may pass on calls it doesn't serve). */
    public Endpoint endpoint(String name) {
        return endpoints.get(name);
    }

    /** Starts listening on 127.0.0.1 at the port (0: a free one); returns the base URL of the API. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "true");
        return answer;
    }

    public static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "false");
        answer.addProperty("message", message);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Endpoint endpoint = endpoints.get(name);
        int code = 200;
        JsonObject answer;
        if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
            code = 404;
            answer = fail("No such endpoint: " + name);
        } else if (!apiKey.equals(exchange.getRequestHeaders().getFirst("X-API-KEY"))) {
            code = 401;
            answer = fail("Invalid API key");
        } else {
            Request request = new Request();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(readAll(exchange.getRequestBody()), contentType, request);
            } else {
                parseForm(readAll(exchange.getRequestBody()), request);
            }
            synchronized (this) {
                answer = endpoint.handle(request);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(byte[] body, Request request) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /**
     * A multipart/form-data body: each text part becomes a field; a file part's bytes go into
     * files and its file name into fields, both under the part's name.
     */
    private static void parseMultipart(byte[] body, String contentType, Request request) {
        Matcher boundaryMatch = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundaryMatch.find()) {
            return;
        }
        byte[] delimiter = ("--" + boundaryMatch.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            int contentStart = indexOf(body, headersEnd, partStart);
            if (next < 0 || contentStart < 0 || contentStart > next) {
                return;
            }
            String headers = new String(body, partStart, contentStart - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, contentStart + headersEnd.length, next - 2);
            Matcher name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    request.files.put(name.group(1), content);
                    request.fields.put(name.group(1), fileName.group(1));
                } else {
                    request.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i + pattern.length <= data.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
