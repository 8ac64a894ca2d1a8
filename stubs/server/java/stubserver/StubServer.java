/*
 * Stand-in for the company's server (not the real one, which can't be had here). A small HTTP
 * server on the JDK's com.sun.net.httpserver: it answers the app's form POSTs to
 * /mempdesk/<name>.fin by cmdAction or methodName, computing every reply from data.json beside it
 * and the request's parameters. Saves change the data in memory. Login hands out a session cookie;
 * a request without a valid session gets "SesExp". Each part of the app registers its actions in
 * its own *Api class.
 *
 * Start on its own: mvn -B test-compile exec:java -Dexec.mainClass=stubserver.StubServer
 *   -Dexec.classpathScope=test -Dstub.port=8080
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** One request: endpoint name (e.g. "mobappddsd"), action, form and query parameters, the session's user. */
    public static class Req {
        public String endpoint;
        public String action;
        public final Map<String, String> p = new LinkedHashMap<>();
        public final Map<String, java.util.List<String>> multi = new HashMap<>();
        public String path;
        public String sessionId;
        /** userId of the session's user, null without a valid session. */
        public String user;
        final Map<String, String> headers = new HashMap<>();

        public String get(String name) { return p.get(name); }

        public String get(String name, String def) {
            String v = p.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        /** Every value sent under a name (form fields that repeat). */
        public java.util.List<String> all(String name) {
            return multi.getOrDefault(name, new java.util.ArrayList<>());
        }

        /** Sets a response header (e.g. Content-Disposition). */
        public void header(String name, String value) { headers.put(name, value); }
    }

    /** A reply: text, or bytes for files. */
    public interface Handler { Object handle(Req r) throws Exception; }

    public static final String COOKIE = "NJSESSION";

    public final JsonObject data;
    /** The date that the login answers as the current one: the machine's, unless set. */
    public java.time.LocalDate today = java.time.LocalDate.now();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> actions = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Map<String, Handler> pages = new LinkedHashMap<>();
    private HttpServer http;

    public StubServer() throws IOException {
        this(defaultData());
    }

    public StubServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        LoginApi.register(this);
        DdsdApi.register(this);
        BusinessApi.register(this);
        DoerApi.register(this);
        PartnerDirApi.register(this);
        ScorecardApi.register(this);
        InsuranceApi.register(this);
        MisApi.register(this);
        ChatApi.register(this);
        SummaryApi.register(this);
    }

    static Path defaultData() {
        String f = System.getProperty("stub.data", "stubs/server/data.json");
        return Paths.get(f);
    }

    /** An action that needs a logged-in session. */
    public void on(String endpoint, String action, Handler h) {
        actions.put(endpoint + "/" + action, h);
    }

    /** An action that answers without a session (login, session check). */
    public void open(String endpoint, String action, Handler h) {
        on(endpoint, action, h);
        open.put(endpoint + "/" + action, true);
    }

    /** A plain GET/POST page under a path prefix (e.g. the chat page). */
    public void page(String prefix, Handler h) {
        pages.put(prefix, h);
    }

    public String newSession(String userId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, userId);
        return id;
    }

    public void endSession(String sessionId) {
        if (sessionId != null) sessions.remove(sessionId);
    }

    public int sessionCount() {
        return sessions.size();
    }

    public boolean hasSession(String sessionId) {
        return sessionId != null && sessions.containsKey(sessionId);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
        return http.getAddress().getPort();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        byte[] out;
        int code = 200;
        try {
            r.path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), r);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r);
            for (String c : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
                for (String part : c.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) {
                        r.sessionId = kv[1];
                        r.user = sessions.get(kv[1]);
                    }
                }
            }
            Object reply = dispatch(r, ex);
            if (reply == null) {
                code = 404;
                out = "Not Found".getBytes(StandardCharsets.UTF_8);
            } else if (reply instanceof byte[]) {
                out = (byte[]) reply;
            } else {
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = "ERROR".getBytes(StandardCharsets.UTF_8);
        }
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        if (!ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        }
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req r, HttpExchange ex) throws Exception {
        if (r.path.startsWith("/mempdesk/") && r.path.endsWith(".fin")) {
            r.endpoint = r.path.substring("/mempdesk/".length(), r.path.length() - ".fin".length());
            r.action = r.p.containsKey("cmdAction") ? r.p.get("cmdAction") : r.p.get("methodName");
            String key = r.endpoint + "/" + r.action;
            Handler h = actions.get(key);
            if (h == null) return "ERROR";
            if (!open.containsKey(key) && r.user == null) return "SesExp";
            return h.handle(r);
        }
        for (Map.Entry<String, Handler> e : pages.entrySet()) {
            if (r.path.startsWith(e.getKey())) return e.getValue().handle(r);
        }
        return null;
    }

    /** Sets the session cookie on the reply. */
    public void setSessionCookie(Req r, String sessionId) {
        r.header("Set-Cookie", COOKIE + "=" + sessionId + "; Path=/");
        r.sessionId = sessionId;
    }

    private static void parse(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String k = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            String v = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            r.p.put(k, v);
            r.multi.computeIfAbsent(k, x -> new java.util.ArrayList<>()).add(v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }

    // ---- helpers for the *Api classes ----

    /** The array under data[part][name] (or data[name] when part is null). */
    public JsonArray rows(String part, String name) {
        JsonObject o = part == null ? data : data.getAsJsonObject(part);
        JsonElement e = o == null ? null : o.get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** The user object of the session (from data.users), or null. */
    public JsonObject user(Req r) {
        return findUser(r.user);
    }

    public JsonObject findUser(String userId) {
        if (userId == null) return null;
        for (JsonElement e : rows(null, "users")) {
            JsonObject u = e.getAsJsonObject();
            if (userId.equalsIgnoreCase(u.get("userId").getAsString())
                    || userId.equalsIgnoreCase(u.get("empCode").getAsString())) return u;
        }
        return null;
    }

    public static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("stub.port", args.length > 0 ? args[0] : "8080"));
        StubServer s = new StubServer();
        s.start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/mempdesk/");
    }
}
