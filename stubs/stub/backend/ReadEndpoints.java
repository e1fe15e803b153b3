// Backend replacement standing in for the app's server: the reading module's endpoints.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reading module speaks its own protocol, plain JSON both ways: a request is the JSON of the
 * module's request bean, the user is its app_uid (the app user's id; /reward pays the app's gold);
 * a reply is {code, msg, data}, code 0 on success and 1 on a refusal. GET /read/js is the reading
 * script the list downloads and the article page runs (it reports the stay through the page's
 * jsBridge every 5 s); GET /read/article is an article.
 */
public final class ReadEndpoints {
    private ReadEndpoints() {}

    /** A reading task of the list config. */
    public static final class Task {
        public final String id, title;
        public final int mode, readCount, stayTime, gold;
        /** The hot words of a mode-1 task. */
        public final List<String> words;

        Task(String id, String title, int mode, int readCount, int stayTime, int gold, List<String> words) {
            this.id = id;
            this.title = title;
            this.mode = mode;
            this.readCount = readCount;
            this.stayTime = stayTime;
            this.gold = gold;
            this.words = words;
        }
    }

    /** One user's state of one task: reads counted, 0 open / 1 award claimable / 2 claimed, the last stay reported. */
    public static final class Progress {
        public int userCount, status, stay, clicks;
    }

    public static final Map<String, Task> TASKS = new LinkedHashMap<>();
    /** By app_uid, then task id. */
    private static final Map<String, Map<String, Progress>> PROGRESS = new HashMap<>();

    static {
        reset();
    }

    /** Serves the module's paths on the server (the longest matching context wins over "/"). */
    public static void mount(HttpServer server) {
        for (String path : new String[] {"/read/", "/reward", "/stat/"}) {
            server.createContext(path, ReadEndpoints::handle);
        }
    }

    /** Back to the default tasks, with no user progress. */
    public static synchronized void reset() {
        TASKS.clear();
        PROGRESS.clear();
        add(new Task("walk", "每天走路的五个好处", 0, 2, 10, 50, List.of()));
        add(new Task("health", "搜索健康热词读文章", 1, 3, 15, 80, List.of("慢跑入门", "早餐吃什么", "睡眠与健康")));
        add(new Task("sleep", "早睡早起身体好", 0, 1, 5, 20, List.of()));
    }

    public static synchronized void add(Task task) {
        TASKS.put(task.id, task);
    }

    public static synchronized Progress progress(String uid, String taskId) {
        return PROGRESS.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(taskId, k -> new Progress());
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            String type = "application/json;charset=utf-8";
            String out;
            if ("GET".equals(ex.getRequestMethod()) && path.equals("/read/js")) {
                type = "application/javascript;charset=utf-8";
                out = "(function(){var s=0;setInterval(function(){s+=5;jsBridge.postMessage("
                        + "JSON.stringify({funcName:'stayTime',seconds:s}));},5000);})();";
            } else if ("GET".equals(ex.getRequestMethod()) && path.equals("/read/article")) {
                type = "text/html;charset=utf-8";
                String query = String.valueOf(ex.getRequestURI().getQuery());
                out = "<html><body><h1>" + query.replace("<", "&lt;") + "</h1><p>Walking every day keeps you fit.</p></body></html>";
            } else if (!"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
                return;
            } else {
                String body;
                try (InputStream in = ex.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                JSONObject reply;
                try {
                    reply = answer(path, body.isBlank() ? new JSONObject() : JSON.parseObject(body), base);
                } catch (RuntimeException e) {
                    reply = fail("bad request: " + e.getMessage());
                }
                if (reply == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
            }
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** The reply to a POST, or null for an unknown path. */
    static synchronized JSONObject answer(String path, JSONObject req, String base) {
        String uid = req.getString("app_uid");
        if (uid == null || uid.isEmpty()) return fail("app_uid is required");
        JSONArray list = new JSONArray();
        switch (path) {
            case "/read/list/conf":
                for (Task t : TASKS.values()) {
                    JSONObject o = state(uid, t);
                    o.put("task_id", t.id);
                    o.put("title", t.title);
                    o.put("icon", "");
                    o.put("url", article(base, t.id, ""));
                    o.put("js_url", base + "/read/js");
                    o.put("gold", String.valueOf(t.gold));
                    o.put("mode", t.mode);
                    list.add(o);
                }
                return ok(new JSONObject(Map.of("list", list)));
            case "/read/list/user":
                for (Task t : TASKS.values()) list.add(state(uid, t));
                return ok(new JSONObject(Map.of("list", list)));
            default:
                break;
        }
        Task task = TASKS.get(req.getString("task_id"));
        if (task == null && !path.equals("/stat/task")) return fail("unknown task " + req.getString("task_id"));
        switch (path) {
            case "/read/hotword":
                for (String w : task.words) {
                    JSONObject o = new JSONObject(true);
                    o.put("kwd", w);
                    o.put("url", article(base, task.id, w));
                    list.add(o);
                }
                return ok(list);
            case "/read/count": {
                Progress p = progress(uid, task.id);
                if (p.status != 0) return fail("task already finished");
                p.userCount++;
                if (p.userCount >= task.readCount) p.status = 1;
                JSONObject o = new JSONObject(true);
                o.put("user_count", p.userCount);
                o.put("status", p.status);
                return ok(o);
            }
            case "/reward": {
                Progress p = progress(uid, task.id);
                if (p.status == 0) return fail("read " + task.readCount + " articles first");
                if (p.status == 2) return fail("award already claimed");
                State.User user = appUser(uid);
                if (user == null) return fail("unknown user " + uid);
                p.status = 2;
                synchronized (BackendServer.state()) {
                    user.point += task.gold;
                    user.money += task.gold / 10000.0;
                }
                return ok(null);
            }
            case "/stat/task": {
                if (task == null) return ok(null);
                Progress p = progress(uid, task.id);
                if ("click".equals(req.getString("action"))) p.clicks++;
                if ("stay".equals(req.getString("action"))) p.stay = req.getIntValue("stay_time");
                return ok(null);
            }
            default:
                return null;
        }
    }

    /** The app's user whose id the module names. */
    private static State.User appUser(String uid) {
        synchronized (BackendServer.state()) {
            for (State.User u : BackendServer.state().usersByToken.values()) {
                if (String.valueOf(u.id).equals(uid)) return u;
            }
        }
        return null;
    }

    private static JSONObject state(String uid, Task t) {
        Progress p = progress(uid, t.id);
        JSONObject o = new JSONObject(true);
        o.put("stay_time", t.stayTime);
        o.put("read_count", t.readCount);
        o.put("user_count", p.userCount);
        o.put("ad_click", 0);
        o.put("status", p.status);
        return o;
    }

    private static String article(String base, String taskId, String word) {
        return base + "/read/article?task=" + taskId + "&kwd=" + URLEncoder.encode(word, StandardCharsets.UTF_8);
    }

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", "ok");
        o.put("data", data);
        return o;
    }

    private static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", 1);
        o.put("msg", msg);
        o.put("data", null);
        return o;
    }
}
