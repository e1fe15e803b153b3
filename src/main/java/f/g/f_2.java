/*
 * Wraps an array in the fixed-size list that Arrays.asList returns, backed by the array.
 */
package f.g;

import java.util.Arrays;
import java.util.List;

/**
 * kotlin.collections.ArraysUtilJVM: the array's fixed-size list view.
 */
final class f_2 {
    static <T> List<T> a(T[] array) {
        return Arrays.asList(array);
    }
}
