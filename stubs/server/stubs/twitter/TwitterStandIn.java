// Stand-in for Twitter's REST API v1.1 (not the real service): a small JDK HTTP server on 127.0.0.1 that
// serves user timelines (statuses/user_timeline.json) and users (users/show.json) by screen name from the
// data files stubs/data/twitter/<screen name, lower case>.json, and a plain solid avatar picture.
// twitter4j is pointed at it by its own setting, the system property "twitter4j.restBaseURL" = url().
package stubs.twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import twitter4j.JSONArray;
import twitter4j.JSONException;
import twitter4j.JSONObject;

public class TwitterStandIn {
    private final HttpServer server;

    private TwitterStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at a free port. */
    public static TwitterStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        TwitterStandIn standIn = new TwitterStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    /** The REST base URL, for the system property twitter4j.restBaseURL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/1.1/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Every request is answered without any OAuth check, though Twitter's v1.1 API answers only
     * authenticated requests; only screen_name is read, so a lookup by user_id alone gets the 404
     * here, where Twitter also finds users by user_id, and parameters such as count, max_id and
     * since_id are ignored, so the whole timeline always comes back.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String name = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("screen_name=")) {
                name = URLDecoder.decode(pair.substring(12), StandardCharsets.UTF_8).trim().toLowerCase(Locale.US);
            }
        }
        try {
            if (path.startsWith("/avatar/")) {
                send(exchange, 200, "image/png", avatar());
                return;
            }
            JSONObject account = name == null ? null : account(name);
            if (account == null) {
                send(exchange, 404, "application/json",
                        "{\"errors\":[{\"code\":50,\"message\":\"User not found.\"}]}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/1.1/users/show.json")) {
                send(exchange, 200, "application/json", account.getJSONObject("user").toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/1.1/statuses/user_timeline.json")) {
                send(exchange, 200, "application/json", timeline(account).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "application/json",
                        "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The account's data file ({base} stands for this server's address), or null. */
    private JSONObject account(String name) throws IOException, JSONException {
        File file = new File(System.getProperty("stubs.data", "stubs/data"), "twitter/" + name + ".json");
        if (!name.matches("[a-z0-9_]+") || !file.isFile()) {
            return null;
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base));
    }

    /** The account's tweets as statuses, each dated "minutes_ago" before now and carrying its user. */
    private static JSONArray timeline(JSONObject account) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        JSONArray tweets = account.getJSONArray("tweets");
        JSONArray statuses = new JSONArray();
        for (int i = 0; i < tweets.length(); i++) {
            JSONObject tweet = tweets.getJSONObject(i);
            // The text always goes in full_text, whatever tweet_mode is asked, while Twitter gives
            // it as text unless tweet_mode=extended; Twitter's statuses also carry many more
            // fields than these six.
            JSONObject status = new JSONObject()
                    .put("id", tweet.getLong("id"))
                    .put("id_str", String.valueOf(tweet.getLong("id")))
                    .put("created_at", format.format(new Date(System.currentTimeMillis() - tweet.getLong("minutes_ago") * 60000)))
                    .put("full_text", tweet.getString("text"))
                    .put("in_reply_to_screen_name", tweet.opt("in_reply_to_screen_name"))
                    .put("user", account.getJSONObject("user"));
            statuses.put(status);
        }
        return statuses;
    }

    private static byte[] avatar() throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, new Color(0x1D, 0xA1, 0xF2).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in by itself until stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println("twitter4j.restBaseURL=" + start().url());
    }
}
