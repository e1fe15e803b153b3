// Backend replacement: stands in for the app's server, which can't be had.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The home page's endpoints: steps exchanged for points, the floating gold, the 7-day challenge,
 * double mode and the doubling of a reward. A reward shrinks as the user's points grow (config
 * pointReduceParams) and doubles in double mode, as the app shows it; 10000 points are one yuan.
 * Every reward carries a secret that /point/receiveDoublePoint redeems once for the same amount.
 */
public final class HomeEndpoints {
    private HomeEndpoints() {}

    /** How long double mode lasts once started. */
    static final int DOUBLE_SECONDS = 30 * 60;

    /** One user's home figures, by token. */
    static final class Home {
        String stepDate = "";
        int barriersClaimed;
        String barrierDate = "";
        long doubleUntil;
        /** A reward video was asked for or shown, and no other request came since. */
        boolean videoJustWatched;
    }

    private static final Map<String, Home> HOMES = new HashMap<>();
    /** The unredeemed doubling secrets: the user's token and the points to pay again. */
    private static final Map<String, Object[]> SECRETS = new HashMap<>();
    /** The requestIds of the reward videos seen, so that a late report of one counts no more. */
    private static final Set<String> VIDEOS = new HashSet<>();

    static void register(Map<String, Endpoint> m) {
        m.put("/point/receiveDailyStepPoint", HomeEndpoints::receiveDailyStepPoint);
        m.put("/point/receiveRandomPoint", HomeEndpoints::receiveRandomPoint);
        m.put("/point/barrierProgress", HomeEndpoints::barrierProgress);
        m.put("/point/barrier", HomeEndpoints::barrier);
        m.put("/center/doubleInfo", HomeEndpoints::doubleInfo);
        // Secrets issued elsewhere go to the endpoint registered before this one, if any.
        Endpoint before = m.get("/point/receiveDoublePoint");
        m.put("/point/receiveDoublePoint", call -> receiveDoublePoint(call, before));
    }

    private static Home home(State.User u) {
        return HOMES.computeIfAbsent(u.token, t -> new Home());
    }

    /** {stepData: AES(today's steps, stepSalt)} → pays stepNumberTimes points a step not yet exchanged today. */
    static Reply receiveDailyStepPoint(Call call) {
        State.User u = call.requireUser();
        String plain = call.stepData();
        if (plain == null) throw new Refusal("500", "stepData is required");
        int steps;
        try {
            steps = Integer.parseInt(plain.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("500", "stepData is not a step count");
        }
        Home h = home(u);
        String today = LocalDate.now().toString();
        if (!today.equals(h.stepDate)) {
            h.stepDate = today;
            u.stepNumber = 0;
        }
        if (steps <= u.stepNumber) throw new Refusal("500", "no new steps to exchange today");
        long base = (long) ((steps - u.stepNumber) * call.state.config.getDoubleValue("stepNumberTimes"));
        u.stepNumber = steps;
        return Reply.ok(pay(call, u, base));
    }

    /** {point: the bubble's amount, within randomPointFrom..randomPointTo} → pays it. */
    static Reply receiveRandomPoint(Call call) {
        State.User u = call.requireUser();
        int point = call.intParam("point", 0);
        JSONObject config = call.state.config;
        if (point < config.getIntValue("randomPointFrom") || point > config.getIntValue("randomPointTo")) {
            throw new Refusal("500", "no floating gold of " + point);
        }
        return Reply.ok(pay(call, u, point));
    }

    /** {} → {barrier: the index of the challenge day to claim next}. */
    static Reply barrierProgress(Call call) {
        JSONObject o = new JSONObject(true);
        o.put("barrier", home(call.requireUser()).barriersClaimed);
        return Reply.ok(o);
    }

    /**
     * {barrier: index} → pays that day's barrierRewardParams, one day of the challenge a day, in
     * order; the last day pays the chest's fragments instead (status 1).
     */
    static Reply barrier(Call call) {
        State.User u = call.requireUser();
        Home h = home(u);
        int index = call.intParam("barrier", -1);
        JSONArray rewards = call.state.config.getJSONArray("barrierRewardParams");
        String today = LocalDate.now().toString();
        if (index != h.barriersClaimed || index >= rewards.size()) throw new Refusal("500", "day " + (index + 1) + " is not the one to claim");
        if (today.equals(h.barrierDate)) throw new Refusal("500", "one day of the challenge a day: come back tomorrow");
        h.barriersClaimed++;
        h.barrierDate = today;
        if (index < rewards.size() - 1) return Reply.ok(pay(call, u, rewards.getLongValue(index)));
        LuckEndpoints.wheel(u).fragments += call.state.config.getIntValue("barrierFragment");
        JSONObject o = LuckEndpoints.gold(u, 0);
        o.put("status", 1);
        return Reply.ok(o);
    }

    /** {} → {startDoublePoint: 1 while double mode runs, leftSeconds}; a run that has ended turns it off. */
    static Reply doubleInfo(Call call) {
        State.User u = call.requireUser();
        Home h = home(u);
        long left = Math.max(0, (h.doubleUntil - System.currentTimeMillis()) / 1000);
        if (h.doubleUntil != 0 && left == 0) {
            h.doubleUntil = 0;
            u.startDoublePoint = 0;
        }
        JSONObject o = new JSONObject(true);
        o.put("startDoublePoint", u.startDoublePoint);
        o.put("leftSeconds", left);
        return Reply.ok(o);
    }

    /**
     * Runs before every call: Home's 开启双倍金币 video is one (adPosition 2) that the app follows,
     * ad calls aside, with /center/doubleInfo; that request starts double mode before it is answered.
     */
    static void watchVideos(Call call) {
        if (call.user == null) return;
        Home h = home(call.user);
        if (call.path.equals("/ad/applyAdRequestParam")) {
            int success = call.intParam("success", 0);
            if ("2".equals(call.param("adPosition")) && (success == 0 || success == 1)
                    && VIDEOS.add(call.param("requestId", ""))) h.videoJustWatched = true;
            return;
        }
        if (h.videoJustWatched && call.path.equals("/center/doubleInfo")) startDouble(call.user);
        h.videoJustWatched = false;
    }

    /** Starts the user's double mode for DOUBLE_SECONDS. */
    public static void startDouble(State.User u) {
        home(u).doubleUntil = System.currentTimeMillis() + DOUBLE_SECONDS * 1000L;
        u.startDoublePoint = 1;
    }

    /** {doublePointSecret} → pays the reward it came with once more. */
    static Reply receiveDoublePoint(Call call, Endpoint before) throws Exception {
        State.User u = call.requireUser();
        Object[] secret = SECRETS.get(call.param("doublePointSecret", ""));
        if (secret == null && before != null) return before.handle(call);
        if (secret == null || !u.token.equals(secret[0])) throw new Refusal("500", "no reward to double for this secret");
        SECRETS.remove(call.param("doublePointSecret"));
        int points = (Integer) secret[1];
        u.point += points;
        u.money += points / 10000.0;
        JSONObject o = new JSONObject(true);
        o.put("point", u.point);
        o.put("money", u.moneyRounded());
        o.put("receivePoint", points);
        o.put("accessDoublePoint", 0);
        return Reply.ok(o);
    }

    /** Pays base points, reduced and doubled as the app shows them; the reply of every home reward. */
    private static JSONObject pay(Call call, State.User u, long base) {
        int points = (int) reduce(call.state.config.getJSONObject("pointReduceParams"), u.point, u.startDoublePoint, base);
        u.point += points;
        u.money += points / 10000.0;
        String secret = State.randomString(24);
        SECRETS.put(secret, new Object[] {u.token, points});
        JSONObject o = new JSONObject(true);
        o.put("point", u.point);
        o.put("money", u.moneyRounded());
        o.put("receivePoint", points);
        o.put("accessDoublePoint", call.state.config.getIntValue("advertising") == 1 ? 1 : 0);
        o.put("doublePointSecret", secret);
        o.put("status", 0);
        return o;
    }

    /** The app's PointReducer on the server's config: the share of base a user with this many points gets. */
    static long reduce(JSONObject params, long points, int doubled, long base) {
        if (base == 0) return 0;
        JSONArray bounds = params.getJSONArray("pointArray");
        JSONArray times = params.getJSONArray("timesArray");
        int index = 0;
        for (int i = 0; points > 0 && i < bounds.size(); i++) {
            if (points <= bounds.getLongValue(i)) {
                index = i - 1;
                break;
            }
        }
        long result = (long) (base * times.getDoubleValue(index));
        if (result <= 0) return doubled == 1 ? 2 : 1;
        return doubled == 1 ? result * 2 : result;
    }
}
