// Stand-in for the app's account API (not the real service): sign-in against the users in
// stubs/data/user/accounts.json (and those registered since), tokens, terms acceptance, the users'
// opt-in preferences and the favourites lists, all kept in memory.
package stubs.api;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserRoutes implements ApiStandIn.Routes {
    private static final Moshi MOSHI = new Moshi.Builder().build();
    private static final Map<String, Map<String, Object>> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> PREFERENCES = new ConcurrentHashMap<>();
    private static final Map<String, String> FAVOURITES = new ConcurrentHashMap<>();
    private static volatile String acceptedTerms;
    private static volatile String lastUserId;

    /** The favourites list the app uploaded under listId (JSON), or null. */
    public static String favourites(String listId) { return FAVOURITES.get(listId); }

    public static Map<String, String> favouriteLists() { return FAVOURITES; }

    /** The user's stored value of an opt-in preference. */
    public static Object preference(String username, String id) { return preferencesOf(userId(username)).get(id); }

    /** The terms version last accepted through the API. */
    public static String acceptedTerms() { return acceptedTerms; }

    public static boolean hasUser(String username) { return users().containsKey(username); }

    @Override
    public boolean handle(ApiStandIn.Request req, ApiStandIn.Response res) throws IOException {
        String route = req.method + " " + req.path;
        if (route.equals("POST user/login")) {
            Map<String, Object> body = body(req);
            Map<String, Object> user = users().get(String.valueOf(body.get("username")));
            if (user == null || !user.get("password").equals(body.get("password"))) {
                res.problem(401, "The email or password is not right");
            } else {
                String userId = (String) user.get("userId");
                String token = "token-" + userId + "-" + System.nanoTime();
                TOKENS.put(token, userId);
                lastUserId = userId;
                res.json(200, "{\"userId\":\"" + userId + "\",\"accessToken\":\"" + token + "\"}");
            }
        } else if (route.equals("POST user/register")) {
            Map<String, Object> body = body(req);
            String username = String.valueOf(body.get("username"));
            if (users().containsKey(username)) {
                res.problem(409, "That email is already registered");
            } else {
                Map<String, Object> user = new HashMap<>();
                user.put("userId", "user-" + (users().size() + 1));
                user.put("username", username);
                user.put("password", body.get("password"));
                USERS.put(username, user);
                res.json(201, "");
            }
        } else if (route.equals("POST user/password-reset")) {
            res.json(200, "");
        } else if (route.equals("GET user/preferences")) {
            res.json(200, preferencesJson(preferencesOf(userOf(req))));
        } else if (route.equals("PUT user/preferences")) {
            preferencesOf(userOf(req)).putAll(body(req));
            res.json(200, "");
        } else if (req.method.equals("POST") && req.path.matches("terms/[^/]+/accept")) {
            acceptedTerms = req.path.split("/")[1];
            res.json(200, "");
        } else if (req.method.equals("PUT") && req.path.startsWith("favourites/")) {
            FAVOURITES.put(req.path.substring("favourites/".length()), req.body);
            res.json(200, req.body);
        } else {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(ApiStandIn.Request req) throws IOException {
        return MOSHI.adapter(Map.class).fromJson(req.body);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, Map<String, Object>> users() {
        if (USERS.isEmpty()) {
            try {
                for (Map<String, Object> user : (List<Map<String, Object>>) MOSHI.adapter(List.class).fromJson(ApiStandIn.readData("user/accounts.json"))) {
                    USERS.put((String) user.get("username"), user);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return USERS;
    }

    static String userId(String username) { return (String) users().get(username).get("userId"); }

    /** The user whose token the request carries (any header), or null. */
    static String tokenUser(ApiStandIn.Request req) {
        for (String value : req.headers.values()) {
            String token = value.replace("Bearer ", "").trim();
            if (TOKENS.containsKey(token)) return TOKENS.get(token);
        }
        return null;
    }

    /** The user whose token the request carries, else the last one signed in. */
    private static String userOf(ApiStandIn.Request req) {
        String user = tokenUser(req);
        return user != null ? user : lastUserId;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> preferencesOf(String userId) {
        return PREFERENCES.computeIfAbsent(String.valueOf(userId), id -> {
            try {
                Map<String, Object> values = new ConcurrentHashMap<>();
                Map<String, Object> hal = MOSHI.adapter(Map.class).fromJson(ApiStandIn.readData("user/preferences/registration.json"));
                for (Map<String, Object> pref : (List<Map<String, Object>>) ((Map<String, Object>) hal.get("_embedded")).get("preference")) {
                    values.put((String) pref.get("id"), pref.get("value"));
                }
                return values;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static String preferencesJson(Map<String, Object> values) throws IOException {
        Map<String, Object> hal = MOSHI.adapter(Map.class).fromJson(ApiStandIn.readData("user/preferences/registration.json"));
        for (Map<String, Object> pref : (List<Map<String, Object>>) ((Map<String, Object>) hal.get("_embedded")).get("preference")) {
            pref.put("value", values.get(pref.get("id")));
        }
        return MOSHI.adapter(Map.class).toJson(hal);
    }
}
