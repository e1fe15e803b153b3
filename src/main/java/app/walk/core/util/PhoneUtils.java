/*
 * Validates typed mobile numbers against MOBILE and rejects null. Because matches needs the whole
 * input, spaces or a country prefix fail.
 */
package app.walk.core.util;

import java.util.regex.Pattern;

/**
 * Checks phone numbers typed by the user.
 */
public final class PhoneUtils {
    /** A mainland mobile number: 11 digits, starting with 1 and then 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private PhoneUtils() {
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
