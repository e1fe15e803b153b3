// Backend replacement: stands in for the app's server, which can't be had.
package stub.backend;

import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The account endpoints: WeChat and phone sign-in, the points summary, double mode and
 * withdrawal. Their own state (SMS codes, phone numbers, WeChat codes and accounts) is kept here;
 * double mode's run is Home's.
 */
public final class MineEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> SMS_CODES = new HashMap<>();
    private static final Map<String, String> TOKENS_BY_MOBILE = new HashMap<>();
    private static final Set<String> WECHAT_CODES_USED = new HashSet<>();
    private static final Map<String, String> TOKENS_BY_WECHAT = new HashMap<>();

    private MineEndpoints() {}

    static void register(Map<String, Endpoint> m) {
        m.put("/login/doBindWechat", MineEndpoints::bindWechat);
        m.put("/login/sendMobileCode", MineEndpoints::sendMobileCode);
        m.put("/login/doMobileLogin", MineEndpoints::mobileLogin);
        m.put("/center/pointInfo", MineEndpoints::pointInfo);
        m.put("/center/newChangeDoublePoint", MineEndpoints::changeDoublePoint);
        m.put("/center/applyWithdraw", MineEndpoints::applyWithdraw);
    }

    /** The code last texted to the phone number, as its owner would read it; null if none is waiting. */
    public static synchronized String smsCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    /**
     * {code} (a WeChat auth code, good once, "account.nonce") → the user that WeChat account is
     * bound to, signed in, when a tourist calls; else the caller, now bound to it. A signed-in user
     * is refused an account another user holds.
     */
    static Reply bindWechat(Call call) {
        State.User u = call.requireUser();
        String code = call.param("code", "");
        if (code.isEmpty()) throw new Refusal("500", "微信授权失败");
        String account = code.split("\\.", 2)[0];
        synchronized (MineEndpoints.class) {
            if (!WECHAT_CODES_USED.add(code)) throw new Refusal("500", "微信授权已失效，请重试");
            State.User owner = call.state.userByToken(TOKENS_BY_WECHAT.get(account));
            if (owner != null && owner != u) {
                if (u.valid == 1) throw new Refusal("500", "该微信已绑定其他账号");
                u = owner;
            }
            TOKENS_BY_WECHAT.put(account, u.token);
        }
        u.bindWechat = 1;
        u.valid = 1;
        return Reply.ok(u.toJson());
    }

    /** {mobile} → a six-digit code is texted to the number. */
    static Reply sendMobileCode(Call call) {
        String mobile = call.param("mobile", "");
        if (!mobile.matches("1[3-9]\\d{9}")) throw new Refusal("500", "请输入正确的手机号");
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        synchronized (MineEndpoints.class) {
            SMS_CODES.put(mobile, code);
        }
        return Reply.ok(null);
    }

    /**
     * {mobile, verifyCode} → the user who owns the number, or else the caller's user, now bound to
     * it and signed in. The code is good once.
     */
    static Reply mobileLogin(Call call) {
        String mobile = call.param("mobile", "");
        String code = call.param("verifyCode", "");
        synchronized (MineEndpoints.class) {
            if (code.isEmpty() || !code.equals(SMS_CODES.get(mobile))) throw new Refusal("500", "验证码错误");
            State.User owner = call.state.userByToken(TOKENS_BY_MOBILE.get(mobile));
            State.User u = owner != null ? owner : call.requireUser();
            SMS_CODES.remove(mobile);
            TOKENS_BY_MOBILE.put(mobile, u.token);
            u.bindMobile = 1;
            u.valid = 1;
            return Reply.ok(u.toJson());
        }
    }

    /** {} → the caller's points and money. */
    static Reply pointInfo(Call call) {
        State.User u = call.requireUser();
        JSONObject data = new JSONObject(true);
        data.put("point", u.point);
        data.put("money", u.moneyRounded());
        return Reply.ok(data);
    }

    /** {} → double mode switched: on for a run of Home's length, or off; answered as /center/doubleInfo. */
    static Reply changeDoublePoint(Call call) {
        State.User u = call.requireUser();
        HomeEndpoints.doubleInfo(call);
        if (u.startDoublePoint == 1) {
            u.startDoublePoint = 0;
        } else {
            HomeEndpoints.startDouble(u);
        }
        return HomeEndpoints.doubleInfo(call);
    }

    /**
     * {money} (yuan, one of the config's withdrawParams; the first only before a user's first
     * withdrawal) → the gold it is worth (10000 a yuan) and the money are taken from the balance.
     */
    static Reply applyWithdraw(Call call) {
        State.User u = call.requireUser();
        if (u.bindWechat != 1) throw new Refusal("500", "提现需要绑定微信");
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("money", ""));
        } catch (NumberFormatException e) {
            throw new Refusal("500", "请选择提现金额");
        }
        int index = -1;
        List<BigDecimal> amounts = call.state.config.getJSONArray("withdrawParams").toJavaList(BigDecimal.class);
        for (int i = 0; i < amounts.size(); i++) {
            if (amounts.get(i).compareTo(amount) == 0) index = i;
        }
        if (index < 0 || (index == 0 && u.hasWithdraw == 1)) throw new Refusal("500", "该金额不可提现");
        int gold = amount.multiply(BigDecimal.valueOf(10000)).intValue();
        if (u.point < gold) throw new Refusal("500", "所需金币不足");
        u.point -= gold;
        u.money -= amount.doubleValue();
        u.hasWithdraw = 1;
        JSONObject data = new JSONObject(true);
        data.put("point", u.point);
        data.put("money", u.moneyRounded());
        return Reply.ok(data);
    }
}
