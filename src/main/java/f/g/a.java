/*
 * A read-only Collection over an array: its size is the array length, iteration runs through an
 * Arrays.asList view, and toArray is handed to g_2.a together with the isVarargs flag.
 */
package f.g;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A read-only collection view of an array (kotlin.collections.ArrayAsCollection).
 */
final class a<T> extends AbstractCollection<T> {
    public final T[] values;
    public final boolean isVarargs;

    public a(T[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Iterator<T> iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public Object[] toArray() {
        return g_2.a(values, isVarargs);
    }
}
