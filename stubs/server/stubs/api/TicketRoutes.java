// Stand-in for the app's ticketing API (not the real service): the user's tickets, permits and a ticket's coverages.
// It holds no ticket until a test adds one through addTicket (no purchase is made here).
package stubs.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TicketRoutes implements ApiStandIn.Routes {
    private static final List<String> TICKETS = new ArrayList<>();

    /** Adds a ticket covering zone-a; dates are ISO date-times, activation null for a ticket not yet activated. */
    public static synchronized void addTicket(String id, String activation, String expiry) throws IOException {
        TICKETS.add("{\"id\":\"" + id + "\",\"expiry\":\"" + expiry + "\",\"activationDate\":"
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
        if (!req.method.equals("GET")) return false;
        synchronized (TicketRoutes.class) {
            if (req.path.equals("ticketing/tickets")) {
                res.json(200, "{\"_embedded\":{\"ticket\":[" + String.join(",", TICKETS) + "]}}");
            } else if (req.path.equals("ticketing/permits")) {
                res.json(200, "{\"_embedded\":{\"permit\":[]}}");
            } else if (req.path.matches("ticketing/tickets/[^/]+/coverages")) {
                String id = req.path.split("/")[2];
                boolean held = TICKETS.stream().anyMatch(t -> t.startsWith("{\"id\":\"" + id + "\""));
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
