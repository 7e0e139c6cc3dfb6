/*
 * Orders two objects in ascending order of a key: the selector extracts a Comparable from each,
 * and ValueComparisons.compareValues compares the two keys.
 */
package util.order;

import functions.Selector;

import java.util.Comparator;

public final class AscendingByKey implements Comparator {
   final Selector selector;

   public AscendingByKey(Selector selector) {
      this.selector = selector;
   }

   @Override
   public final int compare(Object a, Object b) {
      Selector selector = this.selector;
      Comparable aValue = (Comparable)selector.invoke(a);
      Comparable bValue = (Comparable)selector.invoke(b);
      return ValueComparisons.compareValues(aValue, bValue);
   }
}
