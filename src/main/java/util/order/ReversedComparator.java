/*
 * Wraps a comparator and calls it with the arguments swapped, so compare(a, b) equals
 * comparator.compare(b, a). reversed() returns the wrapped comparator itself rather than another
 * wrapper, so double reversal adds no layers.
 */
package util.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

final class ReversedComparator implements Comparator {
   private final Comparator<Object> comparator;

   public ReversedComparator(Comparator<Object> comparator) {
      Intrinsics.checkNotNullParameter(comparator, "comparator");
      this.comparator = comparator;
   }

   public final Comparator<Object> getComparator() {
      return this.comparator;
   }

   @Override
   public int compare(Object a, Object b) {
      return this.comparator.compare(b, a);
   }

   @Override
   public final Comparator<Object> reversed() {
      return this.comparator;
   }
}
