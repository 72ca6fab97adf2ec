// Stand-in for the app's ticketing API (not the real service): the user's tickets, permits and a ticket's coverages.
// Tickets are kept per user: it holds none until a test adds one through addTicket (no purchase is made here),
// and answers 401 to a request without a token that UserRoutes issued.
package stubs.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketRoutes implements ApiStandIn.Routes {
    private static final Map<String, List<String>> TICKETS = new HashMap<>();

    /**
     * Adds a ticket covering zone-a to the user with that username; dates are ISO date-times, activation null for a
     * ticket not yet activated.
     */
    public static synchronized void addTicket(String username, String id, String activation, String expiry) throws IOException {
        TICKETS.computeIfAbsent(UserRoutes.userId(username), user -> new ArrayList<>()).add("{\"id\":\"" + id + "\",\"expiry\":\"" + expiry + "\",\"activationDate\":"
                + (activation == null ? "null" : "\"" + activation + "\"")
                + ",\"purchaseDate\":\"2026-01-01T00:00:00Z\",\"purchasePrice\":450,\"originalQuantity\":1,"
                + "\"remainingQuantity\":1,\"passengers\":\"1 adult\",\"_links\":{},"
                + "\"_embedded\":{\"coverage\":" + ApiStandIn.readData("ticketing/coverage/zone-a.json") + "}}");
    }

    public static synchronized void clear() {
        TICKETS.clear();
    }

    @Override
    public boolean handle(ApiStandIn.Request req, ApiStandIn.Response res) throws IOException {
        if (!req.method.equals("GET") || !req.path.matches("ticketing/(tickets|permits).*")) return false;
        String user = UserRoutes.tokenUser(req);
        if (user == null) {
            res.problem(401, "Sign in to see your tickets");
            return true;
        }
        synchronized (TicketRoutes.class) {
            List<String> tickets = TICKETS.getOrDefault(user, new ArrayList<>());
            if (req.path.equals("ticketing/tickets")) {
                res.json(200, "{\"_embedded\":{\"ticket\":[" + String.join(",", tickets) + "]}}");
            } else if (req.path.equals("ticketing/permits")) {
                res.json(200, "{\"_embedded\":{\"permit\":[]}}");
            } else if (req.path.matches("ticketing/tickets/[^/]+/coverages")) {
                String id = req.path.split("/")[2];
                boolean held = tickets.stream().anyMatch(t -> t.startsWith("{\"id\":\"" + id + "\""));
                if (!held) {
                    res.problem(404, "No ticket " + id);
                    return true;
                }
                res.json(200, "{\"_embedded\":{\"coverage\":[" + ApiStandIn.readData("ticketing/coverage/zone-a.json") + "]}}");
            } else {
                return false;
            }
        }
        return true;
    }
}
