package f.g;

import java.util.ArrayList;

public class h_2 extends g_2 {
     public static final <T> ArrayList<T> a(T ...elements) {
      f.i.b.f_2.b(elements, "elements");
      // An empty input gets a new empty list without the array being wrapped.
      return elements.length == 0 ? new ArrayList() : new ArrayList(new a(elements, true));
   }
   
}
