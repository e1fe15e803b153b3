// Backend replacement: stands in for the app's server, which can't be had.
package stub.backend;

import java.util.Map;

/** One request as an endpoint sees it: the decrypted members, the user its token names, the state. */
public final class Call {
    public final String path;
    /** Every member, decrypted (stepData and doublePointSecret as sent; token, channel, version, appClient plain). */
    public final Map<String, String> params;
    /** The user whose token came with the call, or null. */
    public final State.User user;
    public final State state;

    public Call(String path, Map<String, String> params, State.User user, State state) {
        this.path = path;
        this.params = params;
        this.user = user;
        this.state = state;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("500", name + " is not a number: " + v);
        }
    }

    /** The user, or a "401" refusal when the token is missing or unknown. */
    public State.User requireUser() {
        if (user == null) throw new Refusal("401", "not logged in: unknown or missing token");
        return user;
    }

    /** The plain stepData (the app encrypts it with the user's stepSalt); null when not sent. */
    public String stepData() {
        String raw = params.get("stepData");
        if (raw == null) return null;
        State.User u = requireUser();
        try {
            return Crypto.decrypt(raw, u.stepSalt);
        } catch (IllegalArgumentException e) {
            throw new Refusal("500", "stepData does not decrypt with the user's stepSalt");
        }
    }
}
