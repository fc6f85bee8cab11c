package dralalio.launcher.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which is not to be had here: a small HTTP server on loopback
 * (the JDK's com.sun.net.httpserver). It knows no account of its own: the caller registers each
 * with register(mail, password). It serves
 * - POST /api/account/login {"mail","password"}: a new session token for an account it holds
 *   (with its mail and expiry in epoch seconds), 401 for any other credentials;
 * - POST /api/icons: a custom icon upload from a session it issued; the file is read and accepted
 *   (201), an empty one is refused (400), one without a known X-Session is refused (401);
 * - POST /api/login: the licence server's purchase login, which refuses every purchase (401).
 * Point the app at it with the setting HttpApiClient.KEY_BACKEND_URL = baseUrl().
 */
public final class BackendServer {
    /** How long a session token lasts, in seconds. */
    public static final long SESSION_SECONDS = 3600L;

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/account/login", this::signIn);
        server.createContext("/api/icons", this::uploadIcon);
        server.createContext("/api/login", exchange -> answer(exchange, 401, "{\"error\":\"purchase not verified\"}"));
        server.start();
    }

    /** The address to put in the BACKEND_URL setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void register(String mail, String password) {
        passwords.put(mail, password);
    }

    public void stop() {
        server.stop(0);
    }

    private void signIn(HttpExchange exchange) throws IOException {
        JsonObject body;
        try {
            JsonElement parsed = JsonParser.parseString(new String(readAll(exchange), StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            answer(exchange, 400, "{\"error\":\"bad request\"}");
            return;
        }
        String mail = body.has("mail") ? body.get("mail").getAsString() : null;
        String password = body.has("password") ? body.get("password").getAsString() : null;
        if (!"POST".equals(exchange.getRequestMethod()) || mail == null || password == null
                || !password.equals(passwords.get(mail))) {
            answer(exchange, 401, "{\"error\":\"unknown credentials\"}");
            return;
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        sessions.put(token, mail);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("mail", mail);
        answer.addProperty("expiresAt", System.currentTimeMillis() / 1000 + SESSION_SECONDS);
        answer(exchange, 200, answer.toString());
    }

    private void uploadIcon(HttpExchange exchange) throws IOException {
        byte[] file = readAll(exchange);
        String session = exchange.getRequestHeaders().getFirst("X-Session");
        if (session == null || !sessions.containsKey(session)) {
            answer(exchange, 401, "{\"error\":\"no session\"}");
        } else if (file.length == 0) {
            answer(exchange, 400, "{\"error\":\"empty file\"}");
        } else {
            answer(exchange, 201, "{\"size\":" + file.length + "}");
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
