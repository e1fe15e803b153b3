// Backend replacement: stands in for the app's server, which can't be had.
package stub.backend;

import java.util.Map;

/**
 * The endpoints the app calls, by path (gaps/network.md §2.3). To add one: write a method
 * {@code static Reply name(Call call)} and put it into the map in {@link #register}.
 */
final class Endpoints {
    private Endpoints() {}

    static void register(Map<String, Endpoint> m) {
        m.put("/common/initialize/info", Endpoints::initInfo);
        m.put("/login/doRegisterTourist", Endpoints::registerTourist);
        m.put("/ad/applyAdRequestParam", Endpoints::applyAdRequestParam);
        LuckEndpoints.register(m);
        MineEndpoints.register(m);
        HomeEndpoints.register(m);
        // After Home: the doubling endpoint hands secrets it did not issue to the one before it.
        EarnEndpoints.register(m);
    }

    /** {} → the server's config (the app's AppConfig). */
    static Reply initInfo(Call call) {
        return Reply.ok(call.state.config);
    }

    /** {deviceId} → the device's tourist user (a new one for a device not seen before). */
    static Reply registerTourist(Call call) {
        String deviceId = call.param("deviceId", "");
        if (deviceId.isEmpty()) throw new Refusal("500", "deviceId is required");
        State.User u = call.state.usersByDeviceId.get(deviceId);
        if (u == null) u = call.state.newTourist(deviceId);
        return Reply.ok(u.toJson());
    }

    /**
     * {adPosition, adId, requestId, success, errorCode, errorMsg} → the ad source for the
     * position ("1" TT, "2" WN, "3" GDT, "4" Oneway, "5" KS). success 0 asks for a source; 1
     * (shown), 2 (clicked) and -1 (failed, asking for another source) are reports, kept.
     */
    static Reply applyAdRequestParam(Call call) {
        String position = call.param("adPosition", "");
        if (position.isEmpty()) throw new Refusal("500", "adPosition is required");
        int success = call.intParam("success", 0);
        if (success != 0) {
            call.state.adReports.add(new State.AdReport(position, call.param("adId"), call.param("requestId"),
                    success, call.param("errorCode"), call.param("errorMsg")));
        }
        return Reply.ok(call.state.adSources.getOrDefault(position, State.DEFAULT_AD_SOURCE));
    }
}
