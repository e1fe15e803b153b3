/*
 * Treats only null or a zero-length string as empty; whitespace counts as content.
 */
package app.support;

public class StringUtils {
    public static boolean isEmpty(final String value) {
        return (value == null || value.isEmpty());
    }
}
