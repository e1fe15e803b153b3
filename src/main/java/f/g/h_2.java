/*
 * Builds a mutable ArrayList from varargs, returning an empty list directly when no elements are
 * given.
 */
package f.g;

import java.util.ArrayList;

public class h_2 extends g_2 {
     public static final <T> ArrayList<T> a(T ...elements) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(elements, "elements");
      return elements.length == 0 ? new ArrayList() : new ArrayList(new a(elements, true));
   }
   
}
