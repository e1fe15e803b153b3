// Backend replacement: stands in for the app's server, which can't be had.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's state, in memory: its config and its users. BackendServer runs each endpoint
 * while holding this object's lock, so endpoints need no locking of their own.
 */
public final class State {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public final Map<String, User> usersByToken = new HashMap<>();
    public final Map<String, User> usersByDeviceId = new HashMap<>();
    /** The ad source ("1" TT, "2" WN, "3" GDT, "4" Oneway, "5" KS) by adPosition; unlisted: the default. */
    public final Map<String, String> adSources = new ConcurrentHashMap<>();
    public static final String DEFAULT_AD_SOURCE = "1";
    /** The ad outcomes the app reported, oldest first. */
    public final List<AdReport> adReports = new CopyOnWriteArrayList<>();
    /** The server's config, the data of /common/initialize/info (the app's AppConfig). */
    public JSONObject config = defaultConfig();
    private int nextUserId = 1001;

    public synchronized void clear() {
        usersByToken.clear();
        usersByDeviceId.clear();
        adSources.clear();
        adReports.clear();
        config = defaultConfig();
        nextUserId = 1001;
    }

    public synchronized User userByToken(String token) {
        return token == null || token.isEmpty() ? null : usersByToken.get(token);
    }

    /** A new tourist user for the device, with a fresh token and step salt. */
    public synchronized User newTourist(String deviceId) {
        User u = new User();
        u.id = nextUserId++;
        u.deviceId = deviceId;
        u.token = randomString(32);
        u.stepSalt = randomString(12);
        u.inviteCode = randomString(6).toUpperCase();
        u.nickname = "\u6e38\u5ba2" + u.id; // "游客" (tourist) + id
        usersByToken.put(u.token, u);
        usersByDeviceId.put(deviceId, u);
        return u;
    }

    /** One ad outcome as reported: success 1 shown, 2 clicked, -1 failed. */
    public record AdReport(String adPosition, String adId, String requestId, int success, String errorCode,
            String errorMsg) {}

    public static String randomString(int length) {
        StringBuilder b = new StringBuilder(length);
        for (int i = 0; i < length; i++) b.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        return b.toString();
    }

    /** A user; the JSON of {@link #toJson()} uses the member names of the app's UserBean. */
    public static final class User {
        public int id;
        public String deviceId;
        public String token;
        public String stepSalt;
        public String nickname = "";
        public String headimgurl = "";
        public String inviteCode = "";
        public int point;
        public double money;
        public int stepNumber;
        public int startDoublePoint;
        public int isNewCustomer = 1;
        public int hasWithdraw;
        public int bindMobile;
        public int bindWechat;
        public int bindInviteCode;
        public int hasShowDoubleDialog;
        /** 0 = tourist (not logged in with WeChat or phone), 1 = logged in. */
        public int valid;
        public int withdrawLimitMinutes = 3;

        /** money rounded to cents, as the app shows it. */
        public double moneyRounded() {
            return Math.round(money * 100) / 100.0;
        }

        public JSONObject toJson() {
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("token", token);
            o.put("stepSalt", stepSalt);
            o.put("nickname", nickname);
            o.put("headimgurl", headimgurl);
            o.put("inviteCode", inviteCode);
            o.put("point", point);
            o.put("money", moneyRounded());
            o.put("stepNumber", stepNumber);
            o.put("startDoublePoint", startDoublePoint);
            o.put("isNewCustomer", isNewCustomer);
            o.put("hasWithdraw", hasWithdraw);
            o.put("bindMobile", bindMobile);
            o.put("bindWechat", bindWechat);
            o.put("bindInviteCode", bindInviteCode);
            o.put("hasShowDoubleDialog", hasShowDoubleDialog);
            o.put("valid", valid);
            o.put("withdrawLimitMinutes", withdrawLimitMinutes);
            return o;
        }
    }

    /**
     * The config the server starts with. Member names and shapes follow the app's AppConfig
     * (gaps/network.md §3.3); the numbers are the app's own built-in defaults where it has them.
     */
    public static JSONObject defaultConfig() {
        return JSON.parseObject("{"
                + "\"advertising\":1,"                       // 1 ads on, 2 ads off
                + "\"redPacketAmt\":\"0.3\","                // new-user red packet, yuan
                + "\"appid\":\"wx-stand-in\","               // WeChat app id
                // sign-in reward per day of a 7-day streak
                + "\"signParams\":[{\"point\":340},{\"point\":380},{\"point\":430},{\"point\":490},"
                + "{\"point\":560},{\"point\":640},{\"point\":1000}],"
                // withdrawal amounts in yuan; entry 0 only for users who have not withdrawn yet
                + "\"withdrawParams\":[0.3,1.0,5.0,10.0,20.0,50.0,100.0],"
                // step challenge rounds (index 1 and 2 are the 3000 and 8000 tabs)
                + "\"challengeRoundParams\":["
                + "{\"stepNumber\":1000,\"enterPoint\":300,\"completePoint\":5000},"
                + "{\"stepNumber\":3000,\"enterPoint\":380,\"completePoint\":6000},"
                + "{\"stepNumber\":8000,\"enterPoint\":460,\"completePoint\":7000}],"
                // the wheel's 8 cells: type 1 points, type 2 phone fragments; weight = chance
                + "\"turntableDrawParams\":["
                + "{\"type\":1,\"number\":1000,\"weight\":0.3,\"twoWeight\":0.96},"
                + "{\"type\":2,\"number\":1,\"weight\":0.3,\"twoWeight\":0},"
                + "{\"type\":1,\"number\":2000,\"weight\":0.1,\"twoWeight\":0.02},"
                + "{\"type\":2,\"number\":2,\"weight\":0.15,\"twoWeight\":0},"
                + "{\"type\":1,\"number\":3000,\"weight\":0.05,\"twoWeight\":0.015},"
                + "{\"type\":2,\"number\":5,\"weight\":0.05,\"twoWeight\":0},"
                + "{\"type\":1,\"number\":4000,\"weight\":0.03,\"twoWeight\":0.01},"
                + "{\"type\":2,\"number\":10,\"weight\":0.02,\"twoWeight\":0}],"
                + "\"receiveMobileFragment\":100,"           // fragments needed for a phone
                + "\"barrierRewardParams\":[600,1000,2000,3000,5000,7000,10000],"
                + "\"barrierFragment\":10,"
                + "\"randomPointLimit\":8,"                  // floating-gold bubbles a day
                + "\"randomPointFrom\":100,"
                + "\"randomPointTo\":150,"
                + "\"stepNumberLimit\":2000,"
                + "\"stepNumberTimes\":0.5,"                 // points per step exchanged
                // reward shrinks as a user's total points grow: timesArray[i] applies up to pointArray[i+1]
                + "\"pointReduceParams\":{"
                + "\"pointArray\":[0,800000,850000,890000,920000,940000,950000,955000,960000,965000,"
                + "970000,975000,980000,985000,988000,990000,991000,992000,993000,100000000],"
                + "\"timesArray\":[1.0,0.9,0.7,0.55,0.4,0.3,0.2,0.15,0.1,0.05,0.02,0.01,0.005,0.002,"
                + "0.001,0.0005,0.0002,0.0001,0.00005,0.0]}"
                + "}", com.alibaba.fastjson.parser.Feature.OrderedField);
    }
}
