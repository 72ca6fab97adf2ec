// Stand-in for the app's REST API (not the real service): the explore and stops answers that need more
// than a file: vehicles and stops inside the viewport box, a stop's visits with times relative to now,
// and the search filtered by its term.
package stubs.api;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExploreRoutes implements ApiStandIn.Routes {
    private static final Pattern LAT = Pattern.compile("\"latitude\": ?(-?[0-9.]+)");
    private static final Pattern LNG = Pattern.compile("\"longitude\": ?(-?[0-9.]+)");
    private static final Pattern NAME = Pattern.compile("\"commonName\": ?\"([^\"]*)\"");
    private static final Pattern IN_MINUTES = Pattern.compile("\"in (-?[0-9]+) min\"");

    /** Test switch: while true, a stop's visits answer with a server error. */
    public static volatile boolean visitsFail;

    @Override
    public boolean handle(ApiStandIn.Request req, ApiStandIn.Response res) throws IOException {
        if (!req.method.equals("GET")) return false;
        if (req.path.equals("network/vehicles") || req.path.equals("network/stops")) {
            String key = req.path.substring("network/".length());
            res.json(200, list(key, filter(items(req.path), req.param("topRight"), req.param("bottomLeft"))));
            return true;
        }
        if (req.path.matches("network/stops/[^/]+/visits")) {
            if (visitsFail) {
                res.problem(503, "Departures are unavailable");
                return true;
            }
            String text = ApiStandIn.readData(req.path + ".json");
            if (text == null) return false;
            Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            Matcher m = IN_MINUTES.matcher(text);
            StringBuilder out = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(out, "\"" + now.plus(Long.parseLong(m.group(1)), ChronoUnit.MINUTES) + "\"");
            }
            m.appendTail(out);
            res.json(200, out.toString());
            return true;
        }
        if (req.path.equals("network/search")) {
            String term = req.param("term") == null ? "" : req.param("term").toLowerCase(Locale.ROOT);
            List<String> found = new ArrayList<>();
            for (String item : items(req.path)) {
                Matcher name = NAME.matcher(item);
                if (!term.isEmpty() && name.find() && name.group(1).toLowerCase(Locale.ROOT).contains(term)) found.add(item);
            }
            res.json(200, list("place", found));
            return true;
        }
        return false;
    }

    /** The items (one a line, each a JSON object starting with "id") of the data file at path. */
    private static List<String> items(String path) throws IOException {
        List<String> items = new ArrayList<>();
        for (String line : ApiStandIn.readData(path + ".json").split("\n")) {
            line = line.trim();
            if (line.startsWith("{\"id\"")) items.add(line.endsWith(",") ? line.substring(0, line.length() - 1) : line);
        }
        return items;
    }

    /** The items inside the box from its bottom-left to its top-right "lat,lng" corner (all of them without a box). */
    private static List<String> filter(List<String> items, String topRight, String bottomLeft) {
        if (topRight == null || bottomLeft == null) return items;
        String[] a = topRight.split(","), b = bottomLeft.split(",");
        double lat1 = Double.parseDouble(a[0]), lng1 = Double.parseDouble(a[1]);
        double lat2 = Double.parseDouble(b[0]), lng2 = Double.parseDouble(b[1]);
        List<String> inside = new ArrayList<>();
        for (String item : items) {
            Matcher lat = LAT.matcher(item), lng = LNG.matcher(item);
            if (!lat.find() || !lng.find()) continue;
            double y = Double.parseDouble(lat.group(1)), x = Double.parseDouble(lng.group(1));
            if (y >= lat2 && y <= lat1 && x >= lng2 && x <= lng1) {
                inside.add(item);
            }
        }
        return inside;
    }

    private static String list(String key, List<String> items) {
        return "{\"_embedded\": {\"" + key + "\": [" + String.join(",", items) + "]}}";
    }
}
