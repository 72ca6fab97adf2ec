// Stand-in for the app's REST API (not the real service): a small JDK HTTP server on 127.0.0.1 that
// serves HAL+JSON from the data files under stubs/data, chosen by path (and, in the areas' Routes, by query).
// The app is pointed at it by the system property "api.url" (see url()).
package stubs.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiStandIn {
    /** An area's smarter answers; returns true when it handled the request. */
    public interface Routes {
        boolean handle(Request req, Response res) throws IOException;
    }

    /** The routes asked in turn (one line per area), before the default file route. */
    static final List<Routes> ROUTES = Arrays.asList(
            new StatusRoute(),
            new PlannerRoutes(),
            new TicketRoutes(),
            new UserRoutes(),
            new ExploreRoutes(),
            new FileRoute()
    );

    /** The data folder: stubs/data of the project (or the system property stubs.data). */
    public static File dataDir() {
        return new File(System.getProperty("stubs.data", "stubs/data"));
    }

    /** The text of a data file (path relative to stubs/data), or null if there is none. */
    public static String readData(String path) throws IOException {
        File file = new File(dataDir(), path);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    public static final class Request {
        public final String method;
        /** The path without its leading and trailing slashes, e.g. "lines/12". */
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        public String param(String name) { return query.get(name); }

        public String header(String name) { return headers.get(name.toLowerCase()); }

        private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    }

    public static final class Response {
        int status = 404;
        String contentType = "application/hal+json";
        String body = "";

        /** Answers with a JSON body. */
        public void json(int status, String body) {
            this.status = status;
            this.body = body;
        }

        /** Answers with the data file at path (relative to stubs/data); false if there is none. */
        public boolean file(String path) throws IOException {
            String text = readData(path);
            if (text != null) json(200, text);
            return text != null;
        }

        /** Answers with an error as problem JSON. */
        public void problem(int status, String title) {
            title = title.replace("\"", "'");
            json(status, "{\"status\":" + status + ",\"title\":\"" + title + "\",\"error\":\"" + title + "\"}");
            contentType = "application/problem+json";
        }
    }

    /** Default route: GET /a/b?x answers stubs/data/a/b.json. */
    static class FileRoute implements Routes {
        @Override
        public boolean handle(Request req, Response res) throws IOException {
            return req.method.equals("GET") && !req.path.contains("..") && res.file(req.path + ".json");
        }
    }

    /** GET /status/NNN answers that HTTP status with a problem JSON (for error paths). */
    static class StatusRoute implements Routes {
        @Override
        public boolean handle(Request req, Response res) {
            if (!req.path.matches("status/\\d{3}")) return false;
            int status = Integer.parseInt(req.path.substring(7));
            res.problem(status, "Status " + status);
            return true;
        }
    }

    private final HttpServer server;

    private ApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts on 127.0.0.1 and a free port. */
    public static ApiStandIn start() throws IOException {
        return new ApiStandIn(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response res = new Response();
        try {
            Request req = new Request(exchange);
            boolean handled = false;
            for (Routes routes : ROUTES) {
                if (routes.handle(req, res)) {
                    handled = true;
                    break;
                }
            }
            if (!handled) res.problem(404, "Not found: /" + req.path);
        } catch (Exception e) {
            res.problem(500, "Stand-in error: " + e);
        }
        byte[] bytes = res.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", res.contentType);
        exchange.sendResponseHeaders(res.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in on the given port (default 8080) until stopped. */
    public static void main(String[] args) throws IOException {
        ApiStandIn standIn = new ApiStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + standIn.url() + " serving " + dataDir().getAbsolutePath());
    }
}
