/*
 * Orders two objects by descending key: the selector's values are taken from b then a before
 * ValueComparisons.compareValues runs, which reverses the ascending result.
 */
package util.order;

import functions.Selector;

import java.util.Comparator;

public final class DescendingByKey implements Comparator {
   final Selector selector;

   public DescendingByKey(Selector selector) {
      this.selector = selector;
   }

   @Override
   public final int compare(Object a, Object b) {
      Selector selector = this.selector;
      Comparable aValue = (Comparable)selector.invoke(b);
      Comparable bValue = (Comparable)selector.invoke(a);
      return ValueComparisons.compareValues(aValue, bValue);
   }
}
