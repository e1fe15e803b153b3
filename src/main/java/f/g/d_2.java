/*
 * Gives arrays a List view: a checks that the array is non-null, delegates to f_2.a, then checks
 * that the result is non-null.
 */
package f.g;

import java.util.List;

public class d_2 extends c_2 {
    /**
     * Returns a [List] that wraps the original array.
     */
    public static final <T> List<T> a(T[] $this$asList) {
     kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$asList, "$this$asList");
     List list = f_2.a($this$asList);
     kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(list, "ArraysUtilJVM.asList(this)");
     return list;
  }
  
}
