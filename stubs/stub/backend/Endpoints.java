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
        HomeEndpoints.register(m);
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
}
