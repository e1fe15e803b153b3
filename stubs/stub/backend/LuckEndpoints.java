// Backend replacement: stands in for the app's server, which can't be had.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The wheel (/turntable/*) and the step race (/competition/*). Each user's wheel and race entries
 * are kept here by token.
 */
public final class LuckEndpoints {
    private LuckEndpoints() {}

    /** Free draws in a round, the wait before the next round, rounds a day, and draws a day in all (video draws too). */
    public static final int ROUND_DRAWS = 3, ROUND_WAIT_SECONDS = 1800, ROUNDS_A_DAY = 3, DAY_DRAWS = 10;

    /** A user's wheel today: free draws left in the round, rounds opened, draws made, when the next round opens (0: none to wait for), phone fragments. */
    public static final class Wheel {
        public String day;
        public int remain, rounds, drawn, fragments;
        public long opensAt;
    }

    public static final Map<String, Wheel> WHEELS = new HashMap<>();
    /** By token, then "stepNumber@date" of the day raced: 1 entered, 2 reward received. */
    public static final Map<String, Map<String, Integer>> RACES = new HashMap<>();

    static void register(Map<String, Endpoint> m) {
        m.put("/turntable/info", LuckEndpoints::wheelInfo);
        m.put("/turntable/draw", LuckEndpoints::draw);
        m.put("/competition/getEntryRecord", LuckEndpoints::entryRecord);
        m.put("/competition/join", LuckEndpoints::join);
        m.put("/competition/receivePoint", LuckEndpoints::receiveRacePoint);
    }

    /** {} → draws left, seconds until the next round (-1: none today), phone fragments. */
    static Reply wheelInfo(Call call) {
        Wheel w = wheel(call.requireUser());
        JSONObject o = new JSONObject(true);
        o.put("remainNumber", w.remain);
        o.put("timeSlot", timeSlot(w));
        o.put("mobileFragment", w.fragments);
        return Reply.ok(o);
    }

    /** {} → the cell drawn, by the config's weights, and what it paid. */
    static Reply draw(Call call) {
        State.User u = call.requireUser();
        Wheel w = wheel(u);
        if (w.drawn >= DAY_DRAWS) throw new Refusal("500", "今日次数已用完");
        w.drawn++;
        if (w.remain > 0 && --w.remain == 0 && w.rounds < ROUNDS_A_DAY) {
            w.opensAt = System.currentTimeMillis() + ROUND_WAIT_SECONDS * 1000L;
        }
        JSONArray cells = call.state.config.getJSONArray("turntableDrawParams");
        double total = 0;
        for (int i = 0; i < cells.size(); i++) total += cells.getJSONObject(i).getDoubleValue("weight");
        double r = ThreadLocalRandom.current().nextDouble() * total;
        int index = 0;
        while (index < cells.size() - 1 && (r -= cells.getJSONObject(index).getDoubleValue("weight")) >= 0) index++;
        JSONObject cell = cells.getJSONObject(index);
        int points = 0, pieces = 0;
        if (cell.getIntValue("type") == 2) {
            pieces = cell.getIntValue("number");
            w.fragments += pieces;
        } else {
            points = pay(call, u, cell.getLongValue("number"));
        }
        JSONObject o = gold(u, points);
        o.put("index", index);
        o.put("timeSlot", timeSlot(w));
        o.put("mobileFragment", w.fragments);
        o.put("receiveMobileFragment", pieces);
        return Reply.ok(o);
    }

    /** {stepNumber} → the user's entries in that race: today's, yesterday's (2: reward received) and tomorrow's. */
    static Reply entryRecord(Call call) {
        int step = round(call, call.intParam("stepNumber", 0)).getIntValue("stepNumber");
        Map<String, Integer> entries = entries(call.requireUser());
        LocalDate today = LocalDate.now();
        JSONObject o = new JSONObject(true);
        o.put("todayStatus", entries.getOrDefault(step + "@" + today, 0));
        o.put("yesterdayStatus", entries.getOrDefault(step + "@" + today.minusDays(1), 0));
        o.put("tomorrowStatus", entries.getOrDefault(step + "@" + today.plusDays(1), 0));
        return Reply.ok(o);
    }

    /** {stepNumber} → enters tomorrow's race and pays its entry points. */
    static Reply join(Call call) {
        State.User u = call.requireUser();
        JSONObject round = round(call, call.intParam("stepNumber", 0));
        String key = round.getIntValue("stepNumber") + "@" + LocalDate.now().plusDays(1);
        if (entries(u).containsKey(key)) throw new Refusal("500", "已报名");
        entries(u).put(key, 1);
        return Reply.ok(gold(u, pay(call, u, round.getLongValue("enterPoint"))));
    }

    /** {stepData, targetStepNumber} → pays yesterday's race when its steps reached the target. */
    static Reply receiveRacePoint(Call call) {
        State.User u = call.requireUser();
        JSONObject round = round(call, call.intParam("targetStepNumber", 0));
        String key = round.getIntValue("stepNumber") + "@" + LocalDate.now().minusDays(1);
        Integer status = entries(u).get(key);
        if (status == null) throw new Refusal("500", "未报名");
        if (status == 2) throw new Refusal("500", "奖励已领取");
        String steps = call.stepData();
        if (steps == null || !steps.matches("\\d{1,9}") || Integer.parseInt(steps) < round.getIntValue("stepNumber")) {
            throw new Refusal("500", "步数未达标");
        }
        entries(u).put(key, 2);
        return Reply.ok(gold(u, pay(call, u, round.getLongValue("completePoint"))));
    }

    static Wheel wheel(State.User u) {
        Wheel w = WHEELS.computeIfAbsent(u.token, t -> new Wheel());
        String today = LocalDate.now().toString();
        if (!today.equals(w.day)) {
            w.day = today;
            w.remain = ROUND_DRAWS;
            w.rounds = 1;
            w.drawn = 0;
            w.opensAt = 0;
        } else if (w.remain == 0 && w.opensAt > 0 && System.currentTimeMillis() >= w.opensAt) {
            w.remain = ROUND_DRAWS;
            w.rounds++;
            w.opensAt = 0;
        }
        return w;
    }

    private static int timeSlot(Wheel w) {
        if (w.remain > 0) return 0;
        return w.opensAt == 0 ? -1 : (int) ((w.opensAt - System.currentTimeMillis() + 999) / 1000);
    }

    private static Map<String, Integer> entries(State.User u) {
        return RACES.computeIfAbsent(u.token, t -> new HashMap<>());
    }

    /** The config's round of that step number, or a refusal. */
    private static JSONObject round(Call call, int stepNumber) {
        JSONArray rounds = call.state.config.getJSONArray("challengeRoundParams");
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.getJSONObject(i).getIntValue("stepNumber") == stepNumber) return rounds.getJSONObject(i);
        }
        throw new Refusal("500", "no race of " + stepNumber + " steps");
    }

    /** Pays the points, reduced and doubled as the app shows them (HomeEndpoints.reduce); returns them. */
    private static int pay(Call call, State.User u, long number) {
        int points = (int) HomeEndpoints.reduce(call.state.config.getJSONObject("pointReduceParams"), u.point, u.startDoublePoint, number);
        u.point += points;
        u.money += points / 10000.0;
        return points;
    }

    /** A GetGoldBean: what was received, and the user's points and money now. */
    static JSONObject gold(State.User u, int received) {
        JSONObject o = new JSONObject(true);
        o.put("point", u.point);
        o.put("money", u.moneyRounded());
        o.put("receivePoint", received);
        o.put("accessDoublePoint", 0);
        return o;
    }
}
