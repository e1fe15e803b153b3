// Backend replacement: stands in for the app's server, which can't be had.
package stub.backend;

/** Thrown by an endpoint to answer {"code": code, "msg": msg, "data": null}. */
public class Refusal extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final String code;

    public Refusal(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
