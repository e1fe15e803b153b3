/*
 * Array search helpers: b does a linear scan for an element, and a reports whether that scan found
 * it.
 */
package f.g;

public class e_2 extends d_2 {
     public static final <T> boolean a(T[] $this$contains, T element) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$contains, "$this$contains");
      return b($this$contains, element) >= 0;
   }

   /** Returns first index of [element], or -1 if the array does not contain element */
   public static final <T> int b(T[] $this$indexOf, T element) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$indexOf, "$this$indexOf");
      int i = 0;
      // Null is matched against null slots by reference, and non-null elements are compared with
      // Intrinsics.areEqual. For example, searching "b" in [a, b, b] returns 1, the first match.
      if (element == null) {
         int length = $this$indexOf.length;

         for (; i < length; ++i) {
            if ($this$indexOf[i] == null) {
               return i;
            }
         }
      } else {
         int length = $this$indexOf.length;

         for (; i < length; ++i) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(element, $this$indexOf[i])) {
               return i;
            }
         }
      }

      return -1;
   }
}
