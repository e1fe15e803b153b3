// Backend replacement: stands in for the app's server, which can't be had.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The earn page's endpoints (gaps/network.md §2.3 7, 8, 12, 14, 20, 21 and §2.4): the daily
 * sign-in, the sport clock-ins, the newbie and daily tasks, the new-user red packet, and the
 * doubling of a reward through the secret its reply carried. 10000 points are 1 yuan.
 */
public final class EarnEndpoints {
    private EarnEndpoints() {}

    static final int SPORT_TYPES = 5, SPORT_TOTAL = 3, SPORT_POINT = 200;
    static final int VIDEO_TOTAL = 10, VIDEO_POINT = 300, LOTTERY_GAMES = 3, LOTTERY_POINT = 500;
    static final int OTHER_WITHDRAW_POINT = 2000;
    /** Newbie task rewards by type: 1 first withdrawal, 2 bind mobile, 3 bind WeChat, 4 invite code. */
    static final int[] NEWBIE_POINT = {0, 3000, 1000, 1000, 2000};
    static final String[] NEWBIE_PATH = {null, "/point/receiveWithdrawPoint", "/point/receiveBindMobilePoint",
            "/point/receiveBindWechatPoint", "/point/receiveBindParentPoint"};

    /** One user's earn state. The waits are the user's own so that a test can shorten them. */
    public static final class Earn {
        String day, lastSignDay, signSecret;
        int streak;
        boolean signDoubled, lotteryDone, redPacket;
        final int[] sportDone = new int[SPORT_TYPES + 1];
        final long[] sportStart = new long[SPORT_TYPES + 1];
        int videoDone, otherWithdrawPaid;
        long videoNext;
        final Set<Integer> newbiePaid = new HashSet<>();
        /** Rewards that may still be doubled, by secret. */
        final Map<String, Integer> secrets = new HashMap<>();
        State.User parent;
        public int sportIntervalSeconds = 600, videoWaitSeconds = 180;
        /** Games played on the lottery partner's page today (its own servers count them). */
        public int gameCounts;
    }

    private static final Map<State.User, Earn> EARN = new WeakHashMap<>();

    static void register(Map<String, Endpoint> m) {
        m.put("/point/getEarnPointInfo", EarnEndpoints::earnInfo);
        m.put("/point/doSign", EarnEndpoints::doSign);
        m.put("/point/startSportPoint", EarnEndpoints::startSport);
        m.put("/point/receiveSportPoint", EarnEndpoints::receiveSport);
        for (int type = 1; type <= 4; type++) {
            final int t = type;
            m.put(NEWBIE_PATH[t], call -> receiveNewbie(call, t));
        }
        m.put("/point/receiveVideoPoint", EarnEndpoints::receiveVideo);
        m.put("/point/queryTuiaGameNumber", call -> Reply.ok(json("gameCounts", earn(call.requireUser()).gameCounts)));
        m.put("/point/receiveLotteryPoint", EarnEndpoints::receiveLottery);
        m.put("/point/accessOtherWithdraw", call -> Reply.ok(json("access", otherWithdrawOpen(call) > 0 ? 1 : 0)));
        m.put("/point/receiveOtherWithdrawPoint", EarnEndpoints::receiveOtherWithdraw);
        m.put("/point/receiveRedPacketPoint", EarnEndpoints::receiveRedPacket);
        // Secrets issued elsewhere go to the endpoint registered before this one, if any.
        Endpoint before = m.get("/point/receiveDoublePoint");
        m.put("/point/receiveDoublePoint", call -> receiveDouble(call, before));
    }

    /** The user's earn state, its daily counts started afresh on a new day. */
    public static synchronized Earn earn(State.User u) {
        Earn e = EARN.computeIfAbsent(u, k -> new Earn());
        String today = LocalDate.now().toString();
        if (!today.equals(e.day)) {
            e.day = today;
            e.signSecret = State.randomString(24);
            e.signDoubled = e.lotteryDone = false;
            java.util.Arrays.fill(e.sportDone, 0);
            java.util.Arrays.fill(e.sportStart, 0);
            e.videoDone = e.gameCounts = 0;
            e.videoNext = 0;
        }
        return e;
    }

    /** {} → the earn page: sign-in streak, totals and the three task lists. */
    static Reply earnInfo(Call call) {
        State.User u = call.requireUser();
        Earn e = earn(u);
        boolean signed = e.day.equals(e.lastSignDay);
        JSONObject o = new JSONObject(true);
        o.put("continuityDays", signed || yesterday().equals(e.lastSignDay) ? e.streak : 0);
        o.put("signed", signed ? 1 : 0);
        o.put("point", u.point);
        o.put("money", u.moneyRounded());
        o.put("doubleSigned", signed && e.signDoubled ? 1 : 0);
        o.put("doubleSignedSecret", e.signSecret);
        JSONArray newbie = new JSONArray();
        int[] done = {0, u.hasWithdraw, u.bindMobile, u.bindWechat, u.bindInviteCode};
        for (int type = 1; type <= 4; type++) {
            JSONObject t = json("type", type);
            t.put("isComplete", e.newbiePaid.contains(type) ? -1 : done[type] == 1 ? 1 : 0);
            t.put("point", NEWBIE_POINT[type]);
            newbie.add(t);
        }
        o.put("newbieTaskList", newbie);
        JSONArray daily = new JSONArray();
        daily.add(task(1, 1, e.lotteryDone ? 1 : 0, LOTTERY_POINT, 0));
        daily.add(task(2, VIDEO_TOTAL, e.videoDone, VIDEO_POINT, secondsUntil(e.videoNext)));
        JSONObject invite = task(3, 1, 0, OTHER_WITHDRAW_POINT, 0);
        invite.put("access", otherWithdrawOpen(call) > 0 ? 1 : 0);
        daily.add(invite);
        o.put("pointDailyTaskList", daily);
        JSONArray sports = new JSONArray();
        for (int type = 1; type <= SPORT_TYPES; type++) {
            long start = e.sportStart[type];
            int left = start == 0 ? 0 : secondsUntil(start + e.sportIntervalSeconds * 1000L);
            JSONObject s = task(type, SPORT_TOTAL, e.sportDone[type], SPORT_POINT, left);
            s.put("status", start == 0 ? 0 : left > 0 ? 1 : 2);
            s.put("intervalSeconds", e.sportIntervalSeconds);
            sports.add(s);
        }
        o.put("sportsClockInList", sports);
        return Reply.ok(o);
    }

    /** {} → today's sign-in reward (the streak's day of signParams); refused once signed today. */
    static Reply doSign(Call call) {
        State.User u = call.requireUser();
        Earn e = earn(u);
        if (e.day.equals(e.lastSignDay)) throw new Refusal("500", "already signed in today");
        e.streak = yesterday().equals(e.lastSignDay) ? e.streak + 1 : 1;
        e.lastSignDay = e.day;
        JSONArray days = call.state.config.getJSONArray("signParams");
        int base = days.getJSONObject(Math.min(e.streak, days.size()) - 1).getIntValue("point");
        return pay(call, e, reduce(call, u, base), e.signSecret);
    }

    /** {type} → starts that sport's clock-in; refused while it runs or once done for the day. */
    static Reply startSport(Call call) {
        Earn e = earn(call.requireUser());
        int type = sportType(call);
        if (e.sportDone[type] >= SPORT_TOTAL) throw new Refusal("500", "this sport is done for today");
        if (e.sportStart[type] != 0) throw new Refusal("500", "this sport is already running");
        e.sportStart[type] = System.currentTimeMillis();
        return Reply.ok(String.valueOf(e.sportIntervalSeconds));
    }

    /** {type} → the clock-in's reward, once its interval has passed since the start. */
    static Reply receiveSport(Call call) {
        State.User u = call.requireUser();
        Earn e = earn(u);
        int type = sportType(call);
        long start = e.sportStart[type];
        if (start == 0) throw new Refusal("500", "this sport was not started");
        if (secondsUntil(start + e.sportIntervalSeconds * 1000L) > 0) throw new Refusal("500", "the sport is not finished yet");
        e.sportStart[type] = 0;
        e.sportDone[type]++;
        return pay(call, e, reduce(call, u, SPORT_POINT), State.randomString(24));
    }

    /** {} (or {inviteCode} for type 4) → a newbie task's reward, once its action is done. */
    static Reply receiveNewbie(Call call, int type) {
        State.User u = call.requireUser();
        Earn e = earn(u);
        if (e.newbiePaid.contains(type)) throw new Refusal("500", "this reward was already received");
        String code = call.param("inviteCode", "");
        if (type == 4 && !code.isEmpty() && u.bindInviteCode == 0) {
            State.User parent = null;
            for (State.User o : call.state.usersByToken.values()) {
                if (o != u && code.equalsIgnoreCase(o.inviteCode)) parent = o;
            }
            if (parent == null) throw new Refusal("500", "no user has this invite code");
            e.parent = parent;
            u.bindInviteCode = 1;
        }
        int[] done = {0, u.hasWithdraw, u.bindMobile, u.bindWechat, u.bindInviteCode};
        if (done[type] != 1) throw new Refusal("500", "the task is not done yet");
        e.newbiePaid.add(type);
        return pay(call, e, reduce(call, u, NEWBIE_POINT[type]), State.randomString(24));
    }

    /** {} → a watched video's reward; the reply's timeSlot is the wait before the next one. */
    static Reply receiveVideo(Call call) {
        State.User u = call.requireUser();
        Earn e = earn(u);
        if (e.videoDone >= VIDEO_TOTAL) throw new Refusal("500", "no more videos today");
        if (secondsUntil(e.videoNext) > 0) throw new Refusal("500", "please wait for the next video");
        e.videoDone++;
        e.videoNext = System.currentTimeMillis() + e.videoWaitSeconds * 1000L;
        Reply r = pay(call, e, reduce(call, u, VIDEO_POINT), State.randomString(24));
        ((JSONObject) r.data).put("timeSlot", e.videoWaitSeconds);
        return r;
    }

    /** {} → the lottery task's reward, once a day after enough games. */
    static Reply receiveLottery(Call call) {
        State.User u = call.requireUser();
        Earn e = earn(u);
        if (e.lotteryDone) throw new Refusal("500", "the lottery reward was already received today");
        if (e.gameCounts < LOTTERY_GAMES) throw new Refusal("500", "play " + LOTTERY_GAMES + " games first");
        e.lotteryDone = true;
        return pay(call, e, reduce(call, u, LOTTERY_POINT), State.randomString(24));
    }

    /** {} → the reward for one invited user who has withdrawn; access says whether more remain. */
    static Reply receiveOtherWithdraw(Call call) {
        State.User u = call.requireUser();
        Earn e = earn(u);
        if (otherWithdrawOpen(call) <= 0) throw new Refusal("500", "no invited user has withdrawn yet");
        e.otherWithdrawPaid++;
        Reply r = pay(call, e, reduce(call, u, OTHER_WITHDRAW_POINT), State.randomString(24));
        ((JSONObject) r.data).put("access", otherWithdrawOpen(call) > 0 ? 1 : 0);
        return r;
    }

    /** {} → the new user's red packet (the config's redPacketAmt yuan), once. */
    static Reply receiveRedPacket(Call call) {
        State.User u = call.requireUser();
        Earn e = earn(u);
        if (u.isNewCustomer != 1 || e.redPacket) throw new Refusal("500", "the red packet is for new users, once");
        e.redPacket = true;
        int points = (int) Math.round(Double.parseDouble(call.state.config.getString("redPacketAmt")) * 10000);
        return pay(call, e, points, State.randomString(24));
    }

    /** {doublePointSecret} → the reward that secret came with, paid once more. */
    static Reply receiveDouble(Call call, Endpoint before) throws Exception {
        State.User u = call.requireUser();
        Earn e = earn(u);
        String secret = call.param("doublePointSecret", "");
        Integer points = e.secrets.remove(secret);
        if (points == null) {
            if (before != null) return before.handle(call);
            throw new Refusal("500", "this reward cannot be doubled");
        }
        if (secret.equals(e.signSecret)) e.signDoubled = true;
        return pay(call, e, points, null);
    }

    /** Pays the points; the reply is a GetGoldBean, doublable through secret when there is one. */
    private static Reply pay(Call call, Earn e, int points, String secret) {
        State.User u = call.user;
        u.point += points;
        u.money += points / 10000.0;
        if (secret != null) e.secrets.put(secret, points);
        JSONObject o = new JSONObject(true);
        o.put("point", u.point);
        o.put("money", u.moneyRounded());
        o.put("receivePoint", points);
        o.put("accessDoublePoint", secret != null ? 1 : 0);
        o.put("doublePointSecret", secret);
        return Reply.ok(o);
    }

    /** The app's PointReducer: base scaled down as the user's points grow, doubled in double mode. */
    private static int reduce(Call call, State.User u, int base) {
        JSONObject p = call.state.config.getJSONObject("pointReduceParams");
        JSONArray points = p.getJSONArray("pointArray"), times = p.getJSONArray("timesArray");
        int index = 0;
        for (int i = 0; u.point > 0 && i < points.size(); i++) {
            if (u.point <= points.getLongValue(i)) {
                index = i - 1;
                break;
            }
        }
        int r = (int) (base * times.getDoubleValue(index));
        boolean twice = u.startDoublePoint == 1;
        return r <= 0 ? (twice ? 2 : 1) : twice ? r * 2 : r;
    }

    /** Users who entered this user's invite code and have withdrawn, not yet rewarded. */
    private static int otherWithdrawOpen(Call call) {
        int n = 0;
        for (Map.Entry<State.User, Earn> x : EARN.entrySet()) {
            if (x.getValue().parent == call.user && x.getKey().hasWithdraw == 1) n++;
        }
        return n - earn(call.requireUser()).otherWithdrawPaid;
    }

    private static int sportType(Call call) {
        int type = call.intParam("type", 0);
        if (type < 1 || type > SPORT_TYPES) throw new Refusal("500", "unknown sport type " + type);
        return type;
    }

    private static JSONObject task(int type, int total, int done, int point, int timeSlot) {
        JSONObject t = json("type", type);
        t.put("total", total);
        t.put("completeNumber", done);
        t.put("point", point);
        t.put("timeSlot", timeSlot);
        return t;
    }

    private static JSONObject json(String name, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(name, value);
        return o;
    }

    private static int secondsUntil(long millis) {
        return (int) Math.max(0, (millis - System.currentTimeMillis() + 999) / 1000);
    }

    private static String yesterday() {
        return LocalDate.now().minusDays(1).toString();
    }
}
