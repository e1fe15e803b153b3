package f.g;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class g_2   {
    public static final <T> List<T> a(T element) {
         // The singletonList result cannot be modified and accepts a null element.
         List list = Collections.singletonList(element);
         kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(list, "java.util.Collections.singletonList(element)");
         return list;
      }
      
      public static final <T> Object[] a(T[] $this$copyToArrayOfAny, boolean canReuse) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$copyToArrayOfAny, "$this$copyToArrayOfAny");
      // Copy unless reuse is allowed and the array already is exactly an Object[]
      if (!canReuse || !kotlin.jvm.internal.Intrinsics.areEqual($this$copyToArrayOfAny.getClass(), Object[].class)) {
         // The copy keeps the elements but changes the array type. For example, a String[] becomes
         // an Object[] of the same length, so storing non-String values in it later won't throw
         // ArrayStoreException.
         Object[] copy = Arrays.copyOf($this$copyToArrayOfAny, $this$copyToArrayOfAny.length, Object[].class);
         kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(copy, "java.util.Arrays.copyOf(\u2026 Array<Any?>::class.java)");
         return copy;
      } else {
         // Returns the caller's own array, so later writes through either reference are shared.
         return $this$copyToArrayOfAny;
      }    
   }
      
      
}
