/*
 * A singleton comparator that casts both arguments to Comparable and orders them with
 * a.compareTo(b). reversed() returns the ReverseNaturalOrder singleton instead of building a new
 * wrapper.
 */
package util.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

final class NaturalOrder implements Comparator {
   public static final NaturalOrder INSTANCE = new NaturalOrder();

   private NaturalOrder() {
   }

   @Override
   public int compare(Object a, Object b) {
      return compare((Comparable) a, (Comparable) b);
   }

   public int compare(Comparable<Object> a, Comparable<Object> b) {
      // A null argument throws here rather than inside compareTo.
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      return a.compareTo(b);
   }

   @Override
   public final Comparator<Comparable<Object>> reversed() {
      return ReverseNaturalOrder.INSTANCE;
   }
}
