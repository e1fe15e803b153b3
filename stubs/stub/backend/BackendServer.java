// Backend replacement: stands in for the app's server, which can't be had.
// A small HTTP server on 127.0.0.1 that speaks the app's protocol (see app.network.client).
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvovel.walke.base.ConfigBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Requests: POST, body a JSON object whose member values are Base64 AES (ConfigBean.key) of the
 * plain values, except the members in {@link #PLAIN}. Replies: HTTP 200, body Base64 AES of
 * {"code","msg","data"}. Unknown path: HTTP 404.
 */
public final class BackendServer {
    /** Members the app sends unencrypted. */
    static final Set<String> PLAIN = Set.of("token", "channel", "version", "appClient", "stepData", "doublePointSecret");

    /** The endpoints by path, e.g. "/login/doRegisterTourist". */
    public static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
    private static final State STATE = new State();
    private static final List<Received> CALLS = new CopyOnWriteArrayList<>();
    private static String url;

    static {
        Endpoints.register(ENDPOINTS);
    }

    private BackendServer() {}

    /** A call as received: its path and its decrypted members. */
    public record Received(String path, Map<String, String> params) {}

    /** Starts the server once per JVM, sets the system property api.base, returns the base URL. */
    public static synchronized String start() {
        if (url != null) return url;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendServer::handle);
            ReadEndpoints.mount(server);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-replacement");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so the server's own thread is a daemon too and
            // does not keep the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            // Port 0 lets the system pick a free port, so the base URL changes on every run;
            // callers read it from start() or api.base.
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend replacement did not start", e);
        }
        System.setProperty("api.base", url);
        return url;
    }

    /** Adds or replaces an endpoint. */
    public static void register(String path, Endpoint endpoint) {
        ENDPOINTS.put(path, endpoint);
    }

    public static State state() {
        return STATE;
    }

    /** Every call received since the start or the last reset, oldest first. */
    public static List<Received> calls() {
        return Collections.unmodifiableList(new ArrayList<>(CALLS));
    }

    /** Forgets all users, restores the config and the endpoints, and clears the list of calls. */
    public static void reset() {
        ENDPOINTS.clear();
        Endpoints.register(ENDPOINTS);
        STATE.clear();
        CALLS.clear();
        ReadEndpoints.reset();
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Map<String, String> params = new LinkedHashMap<>();
            String error = decode(body, params);
            // Recorded before the path is looked up, so calls() also lists 404s and bodies that
            // did not decode.
            CALLS.add(new Received(path, Collections.unmodifiableMap(params)));

            Endpoint endpoint = ENDPOINTS.get(path);
            if (endpoint == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Reply reply;
            if (error != null) {
                reply = Reply.fail("500", error);
            } else {
                // The single lock on STATE runs one endpoint call at a time, so calls never
                // overlap across the four pool threads.
                synchronized (STATE) {
                    Call call = new Call(path, params, STATE.userByToken(params.get("token")), STATE);
                    try {
                        HomeEndpoints.watchVideos(call);
                        reply = endpoint.handle(call);
                    } catch (Refusal r) {
                        reply = Reply.fail(r.code, r.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        reply = Reply.fail("500", "server error: " + e);
                    }
                }
            }
            byte[] out = Crypto.encrypt(reply.toJson(), ConfigBean.key).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain;charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    /** Fills params from the request body; returns a readable error, or null. */
    private static String decode(String body, Map<String, String> params) {
        JSONObject json;
        try {
            json = body.isBlank() ? new JSONObject() : JSON.parseObject(body);
        } catch (RuntimeException e) {
            return "request body is not a JSON object";
        }
        if (json == null) return "request body is not a JSON object";
        String error = null;
        for (Map.Entry<String, Object> e : json.entrySet()) {
            if (e.getValue() == null) continue;
            String name = e.getKey();
            String value = String.valueOf(e.getValue());
            if (PLAIN.contains(name)) {
                params.put(name, value);
                continue;
            }
            try {
                params.put(name, Crypto.decrypt(value, ConfigBean.key));
            } catch (IllegalArgumentException x) {
                // A member that does not decrypt is kept as sent, and the whole call is answered
                // with code 500 naming the first such member.
                params.put(name, value);
                if (error == null) error = "member " + name + " does not decrypt with the app key";
            }
        }
        return error;
    }
}
