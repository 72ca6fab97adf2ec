// Stand-in for the app's REST API (not the real service): the journey planner's plans between two
// points for a time. Each page holds two plans (walk, bus, walk) built from stubs/data/journey-planner/plan.json,
// the first leaving at the asked time (or arriving by it), the next 20 minutes later; the "earlier" and
// "later" links page by an hour.
package stubs.api;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlannerRoutes implements ApiStandIn.Routes {
    private static final DateTimeFormatter API_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    private static final DateTimeFormatter JSON_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    @Override
    public boolean handle(ApiStandIn.Request req, ApiStandIn.Response res) throws IOException {
        if (!req.method.equals("GET") || !req.path.equals("journey-planner/plans")) return false;
        String origin = req.param("origin"), destination = req.param("destination"), date = req.param("date");
        if (origin == null || destination == null || date == null) {
            res.problem(400, "origin, destination and date are required");
            return true;
        }
        int page = req.param("page") == null ? 0 : Integer.parseInt(req.param("page"));
        OffsetDateTime asked = OffsetDateTime.parse(date, API_DATE).withOffsetSameInstant(ZoneOffset.UTC).plusHours(page);
        boolean arriveBy = "true".equals(req.param("arrive_by"));
        String template = ApiStandIn.readData("journey-planner/plan.json");
        List<String> plans = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // legs of 5, 12 and 4 minutes: 21 minutes door to door
            OffsetDateTime start = (arriveBy ? asked.minusMinutes(21 + 20 * (1 - i)) : asked.plusMinutes(20 * i)).withSecond(0);
            plans.add(template.replace("{{T0}}", JSON_DATE.format(start)).replace("{{T1}}", JSON_DATE.format(start.plusMinutes(5)))
                    .replace("{{T2}}", JSON_DATE.format(start.plusMinutes(17))).replace("{{T3}}", JSON_DATE.format(start.plusMinutes(21)))
                    .replace("{{ORIGIN}}", lngLat(origin)).replace("{{DESTINATION}}", lngLat(destination)));
        }
        res.json(200, "{\"_embedded\": {\"plans\": [" + String.join(",", plans) + "]}, \"_links\": {"
                + "\"self\": {\"href\": \"" + href(req.query, page) + "\"}, "
                + "\"earlier\": {\"href\": \"" + href(req.query, page - 1) + "\", \"title\": \"Earlier journeys\"}, "
                + "\"later\": {\"href\": \"" + href(req.query, page + 1) + "\", \"title\": \"Later journeys\"}}}");
        return true;
    }

    /** A "lat,lng" query value as a GeoJSON position "lng, lat". */
    private static String lngLat(String latLng) {
        String[] parts = latLng.split(",");
        return parts[1] + ", " + parts[0];
    }

    /** This search's link for another page. */
    private static String href(Map<String, String> query, int page) {
        StringBuilder href = new StringBuilder("journey-planner/plans?");
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (!entry.getKey().equals("page")) href.append(entry.getKey()).append('=').append(encode(entry.getValue())).append('&');
        }
        return href.append("page=").append(page).toString();
    }

    private static String encode(String value) {
        return java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8).replace("\"", "%22");
    }
}
