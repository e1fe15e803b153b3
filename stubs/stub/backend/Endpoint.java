// Backend replacement: stands in for the app's server, which can't be had.
package stub.backend;

/** One server path: turns a decrypted call into a reply. Throw {@link Refusal} to refuse. */
@FunctionalInterface
public interface Endpoint {
    Reply handle(Call call) throws Exception;
}
