package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the company's backend, which cannot be had here: a small HTTP server on a free loopback
 * port. It answers the app's form POSTs to api/android/1.0/&lt;name&gt; from the data files in
 * stubs/backend/data and its in-memory state, and serves the images, PDFs and web pages that the
 * replies point at.
 */
public final class BackendServer {
    private static final String API_PREFIX = "api/android/1.0/";

    private final HttpServer http;
    private final JSONObject data;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> logs = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();
    private boolean console;

    private BackendServer(JSONObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
    }

    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer(load(new File(System.getProperty("backend.data", "stubs/backend/data"))));
        LaunchHandlers.register(s);
        UserHandlers.register(s);
        ContentHandlers.register(s);
        JacadaHandlers.register(s);
        MovingHandlers.register(s);
        TechnicianHandlers.register(s);
        RemoteBookingHandlers.register(s);
        s.http.start();
        return s;
    }

    public static void main(String[] args) {
        try {
            BackendServer s = start();
            s.console = true;
            System.out.println(s.apiUrl());
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    public String apiUrl() {
        return hostUrl() + "/api/";
    }

    String hostUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void handle(String name, Handler h) {
        handlers.put(normalise(name), h);
    }

    public JSONObject data() {
        return data;
    }

    public JSONObject account(String accountNumber) {
        JSONObject accounts = data.optJSONObject("accounts");
        return accounts == null ? null : accounts.optJSONObject(accountNumber);
    }

    public List<JSONObject> log(String name) {
        return logs.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile.replaceAll("\\D", ""));
    }

    void record(String name, Object... keyValues) {
        JSONObject entry = obj(keyValues);
        put(entry, "time", System.currentTimeMillis());
        log(name).add(entry);
    }

    void sendSms(String mobile, String code) {
        smsCodes.put(mobile.replaceAll("\\D", ""), code);
        record("smsCodes", "mobile", mobile, "code", code);
        if (console) {
            System.out.println("SMS to " + mobile + ": " + code);
        }
    }

    String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Replaces the "{host}" marker of the data files with this server's own address. */
    Object expand(Object json) {
        String text = json.toString().replace("{host}", hostUrl());
        return json instanceof JSONArray ? parseArray(text) : parse(text);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = normalise((uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() : "") + uri.getPath());
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            if (path.startsWith(API_PREFIX)) {
                JSONObject reply = call(path.substring(API_PREFIX.length()), params);
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                StaticContent.serve(this, ex, path, params);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject call(String name, Map<String, String> params) {
        Call c = new Call(this, params);
        JSONObject reply = new JSONObject();
        try {
            Handler h = handlers.get(name);
            if (h == null) {
                throw new ApiException(9004, "Unknown request: " + name);
            }
            Object result = h.handle(c);
            put(reply, "status", "1");
            put(reply, "data", result == null ? new JSONObject() : result);
        } catch (ApiException e) {
            put(reply, "status", "0");
            put(reply, "err", obj("id", e.id, "content", e.getMessage(), "reason", e.reason,
                    "hide", "1".equals(c.param("hide")) ? 1 : 0));
        }
        return reply;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!key.isEmpty()) {
                params.put(key, value);
            }
        }
    }

    static String normalise(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    private static JSONObject load(File dir) throws IOException {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("No data directory " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        JSONObject root = new JSONObject();
        for (File f : files) {
            JSONObject part = parse(Files.readString(f.toPath(), StandardCharsets.UTF_8));
            if (part == null) {
                throw new IOException("Bad JSON in " + f);
            }
            for (String key : toKeys(part)) {
                if (!key.equals("_about")) {
                    put(root, key, part.opt(key));
                }
            }
        }
        return root;
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(o, (String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    static JSONArray parseArray(String text) {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    static JSONObject copy(JSONObject o) {
        return parse(o.toString());
    }

    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    static List<String> toKeys(JSONObject o) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys;
    }

    static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            put(o, key, a);
        }
        return a;
    }
}
