// Stands in for the company's server: the PelneLio API under /api/ and the emergency-numbers endpoint, in memory.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** HTTP server on 127.0.0.1 answering the app's PelneLioApi and EmergencyApiService calls. */
public final class StubServer {
    private static final String[] PROFILE_KEYS = {"id_number", "name", "surname", "gender", "date_of_birth", "contact_number",
            "physical_address", "po_box", "next_of_kin_name", "next_of_kin_number", "email_address", "medical_name",
            "medical_aid_option", "medical_aid_number", "medical_conditions", "allergies"};

    private static final class User {
        long id;
        String username, email, password;
        JsonObject company, profile = new JsonObject();
    }

    private static final class Session {
        User user;
        String access, refresh;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonArray companies = JsonParser.parseString(SeedData.COMPANIES).getAsJsonArray();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Session> byAccess = new HashMap<>(), byRefresh = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private final List<JsonObject> emergencies = new ArrayList<>();
    private JsonObject release = new JsonObject();
    private HttpServer server;

    public StubServer() {
        setRelease(1, "1.0", "First release.");
    }

    /** Starts on 127.0.0.1:port (0 = a free port); returns this. */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (RuntimeException e) {
                send(ex, 400, error("Bad request: " + e.getMessage()));
            }
        });
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL of the PelneLio API, e.g. http://127.0.0.1:8080/api/ (for pelnelio.api.url). */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** Base URL of the numbers endpoint, e.g. http://127.0.0.1:8080/ (for pelnelio.numbers.url). */
    public String numbersUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Every access token issued so far stops working (401); refresh tokens still work. */
    public synchronized void expireAccessTokens() {
        byAccess.clear();
    }

    public synchronized void expireAccessToken(String token) {
        byAccess.remove(token);
    }

    /** The last EmergencyPayload received (JSON as sent), or null. */
    public synchronized JsonObject lastEmergencyPayload() {
        return emergencies.isEmpty() ? null : emergencies.get(emergencies.size() - 1);
    }

    /** Requests seen for a path, e.g. "/wp-json/examplecorp/v1/emergency-numbers" or "/api/app/profile". */
    public synchronized int requestCount(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    /** The reset code last issued for an email (also printed), or null. */
    public synchronized String resetCode(String email) {
        return resetCodes.get(email.toLowerCase());
    }

    public synchronized void setRelease(Integer versionCode, String versionName, String notes) {
        release = new JsonObject();
        release.addProperty("versionCode", versionCode);
        release.addProperty("versionName", versionName);
        release.addProperty("notes", notes);
    }

    /**
     * Every request is handled under this object's lock, one at a time, and all users, sessions
     * and codes live only in memory, so nothing survives stop() or a new StubServer.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requestCounts.merge(path, 1, Integer::sum);
        String route = ex.getRequestMethod() + " " + path;
        JsonObject body = null;
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, error("Malformed JSON body"));
            return;
        }
        Session session = null;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            session = byAccess.get(auth.substring(7).trim());
        }
        if (route.matches("(GET /api/app/(company|profile)|PUT /api/app/profile|POST /api/app/emergency/intake)") && session == null) {
            send(ex, 401, error(auth == null ? "Missing token" : "Invalid or expired token"));
            return;
        }
        if (route.startsWith("GET /api/app/companies/")) {
            JsonObject company = company(path.substring("/api/app/companies/".length()));
            send(ex, company == null ? 404 : 200, company == null ? error("Company not found") : company);
            return;
        }
        switch (route) {
            case "GET /api/app/release" -> send(ex, 200, release);
            case "GET /api/app/company" -> send(ex, session.user.company == null ? 404 : 200,
                    session.user.company == null ? error("No company for this user") : session.user.company);
            case "POST /api/app/auth/register" -> register(ex, body);
            case "POST /api/app/auth/login" -> login(ex, body);
            case "POST /api/app/auth/refresh" -> {
                Session old = byRefresh.remove(str(body, "refreshToken"));
                if (old == null) {
                    send(ex, 401, error("Invalid refresh token"));
                    return;
                }
                byAccess.remove(old.access);
                send(ex, 200, tokens(newSession(old.user)));
            }
            case "POST /api/app/auth/logout" -> {
                Session old = byRefresh.remove(str(body, "refreshToken"));
                if (old != null) {
                    byAccess.remove(old.access);
                }
                send(ex, 204, null);
            }
            case "POST /api/app/auth/forgot-password" -> {
                User user = find(str(body, "email"), str(body, "companyCode"));
                if (user == null) {
                    send(ex, 404, error("No account with that email"));
                    return;
                }
                // This server mails nothing: the code is only printed and kept for resetCode(),
                // although the answer says it was sent.
                String code = String.format("%06d", random.nextInt(1_000_000));
                resetCodes.put(user.email.toLowerCase(), code);
                System.out.println("[stub-server] password reset code for " + user.email + ": " + code);
                send(ex, 200, message("A reset code has been sent to " + user.email));
            }
            case "POST /api/app/auth/reset-password" -> {
                User user = find(str(body, "email"), str(body, "companyCode"));
                String code = str(body, "code"), password = str(body, "password");
                if (user == null || code == null || !code.equals(resetCodes.get(user.email.toLowerCase()))) {
                    send(ex, 400, error("Invalid or expired reset code"));
                } else if (password == null || password.isEmpty()) {
                    send(ex, 400, error("Password is required"));
                } else {
                    resetCodes.remove(user.email.toLowerCase());
                    user.password = password;
                    send(ex, 200, message("Password has been reset"));
                }
            }
            case "GET /api/app/profile" -> send(ex, 200, profile(session.user));
            case "PUT /api/app/profile" -> {
                copyProfile(body, session.user.profile);
                send(ex, 200, profile(session.user));
            }
            case "POST /api/app/emergency/intake" -> {
                emergencies.add(body);
                JsonObject out = message("Emergency received. Help is on the way.");
                out.addProperty("id", emergencies.size());
                out.addProperty("ticketNumber", String.format("EM-%06d", emergencies.size()));
                send(ex, 200, out);
            }
            // The answer is always the fixed SeedData.NUMBERS list, with no token checked and any
            // query ignored.
            case "GET /wp-json/examplecorp/v1/emergency-numbers" -> {
                JsonObject out = new JsonObject();
                out.addProperty("success", true);
                out.add("data", JsonParser.parseString(SeedData.NUMBERS));
                send(ex, 200, out);
            }
            default -> send(ex, 404, error("Not found: " + route));
        }
    }

    private void register(HttpExchange ex, JsonObject body) throws IOException {
        String username = str(body, "username"), email = str(body, "email"), password = str(body, "password");
        String code = str(body, "companyCode");
        if (username == null || username.isBlank() || email == null || email.isBlank() || password == null || password.isEmpty()) {
            send(ex, 400, error("Username, email and password are required"));
            return;
        }
        JsonObject company = code == null || code.isBlank() ? null : company(code);
        if (company == null && code != null && !code.isBlank()) {
            send(ex, 400, error("Unknown company code"));
            return;
        }
        for (User u : users) {
            if (u.username.equalsIgnoreCase(username) || u.email.equalsIgnoreCase(email)) {
                send(ex, 409, error(u.username.equalsIgnoreCase(username) ? "Username already taken" : "Email already registered"));
                return;
            }
        }
        User user = new User();
        user.id = users.size() + 1;
        user.username = username;
        user.email = email;
        user.password = password;
        user.company = company;
        copyProfile(body, user.profile);
        users.add(user);
        send(ex, 201, authResponse(newSession(user)));
    }

    private void login(HttpExchange ex, JsonObject body) throws IOException {
        String login = str(body, "login"), password = str(body, "password"), code = str(body, "companyCode");
        for (User u : users) {
            if ((u.username.equalsIgnoreCase(login) || u.email.equalsIgnoreCase(login)) && u.password.equals(password)
                    && (code == null || code.isBlank() || matches(u.company, code))) {
                send(ex, 200, authResponse(newSession(u)));
                return;
            }
        }
        send(ex, 401, error("Invalid credentials"));
    }

    private User find(String email, String code) {
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email) && (code == null || code.isBlank() || matches(u.company, code))) {
                return u;
            }
        }
        return null;
    }

    /** A company by slug (any case) or by its companyId. */
    private JsonObject company(String code) {
        for (JsonElement c : companies) {
            if (matches(c.getAsJsonObject(), code)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean matches(JsonObject company, String code) {
        return company != null && (company.get("slug").getAsString().equalsIgnoreCase(code.trim())
                || company.get("companyId").getAsString().equals(code.trim()));
    }

    private Session newSession(User user) {
        Session s = new Session();
        s.user = user;
        s.access = token();
        s.refresh = token();
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    /**
     * Tokens here carry no expiry. An access token stops working only when it is refreshed, logged
     * out, or dropped by expireAccessTokens() or expireAccessToken().
     */
    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static JsonObject tokens(Session s) {
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", s.access);
        out.addProperty("refreshToken", s.refresh);
        out.addProperty("tokenType", "Bearer");
        return out;
    }

    private static JsonObject authResponse(Session s) {
        JsonObject out = tokens(s), user = new JsonObject();
        user.addProperty("id", s.user.id);
        user.addProperty("username", s.user.username);
        user.addProperty("email", s.user.email);
        user.addProperty("auth_provider", "local");
        out.add("user", user);
        out.add("profile", profile(s.user));
        if (s.user.company != null) {
            out.add("company", s.user.company);
        }
        return out;
    }

    private static JsonObject profile(User user) {
        JsonObject out = user.profile.deepCopy();
        out.addProperty("user_id", String.valueOf(user.id));
        return out;
    }

    private static void copyProfile(JsonObject from, JsonObject to) {
        for (String key : PROFILE_KEYS) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                to.add(key, from.get(key));
            }
        }
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject error(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("error", text);
        return out;
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body == null ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Standalone run: port from the first argument (default 8080). */
    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server for the company's API at " + s.apiUrl() + " and numbers at " + s.numbersUrl()
                + " (seed company: " + SeedData.ACME + ")");
    }
}
