/*
 * A singleton comparator that orders by b.compareTo(a), the natural order flipped. reversed()
 * returns NaturalOrder.INSTANCE, so reversing twice gives back the original singleton.
 */
package util.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

final class ReverseNaturalOrder implements Comparator {
   public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

   private ReverseNaturalOrder() {
   }

   @Override
   public int compare(Object a, Object b) {
      return compare((Comparable) a, (Comparable) b);
   }

   public int compare(Comparable<Object> a, Comparable<Object> b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      // Swapping the receiver flips the sign: with a = 1 and b = 2 the result is positive, so 2
      // sorts first.
      return b.compareTo(a);
   }

   @Override
   public final Comparator<Comparable<Object>> reversed() {
      return NaturalOrder.INSTANCE;
   }
}
