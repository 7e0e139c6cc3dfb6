/*
 * Provides comparator-driven max and min helpers. The two-argument forms ask the comparator once
 * and return the first argument on a tie. The three-argument forms nest those calls, and the array
 * forms scan left to right from a. Only the comparator and the array are null-checked; the values
 * themselves go to the comparator as they are.
 */
package util.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

class MinMaxComparator extends MinMaxComparable
{
   public MinMaxComparator() {
   }

   public static final <T> T maxOf(T a, T b, T c, Comparator<? super T> comparator) {
      Intrinsics.checkNotNullParameter(comparator, "comparator");
      // Evaluates maxOf(b, c) first, then compares a against that winner, and a wins ties.
      return maxOf(a, maxOf(b, c, comparator), comparator);
   }

   public static final <T> T minOf(T a, T b, T c, Comparator<? super T> comparator) {
      Intrinsics.checkNotNullParameter(comparator, "comparator");
      return minOf(a, minOf(b, c, comparator), comparator);
   }

   public static final <T> T maxOf(T a, T b, Comparator<? super T> comparator) {
      Intrinsics.checkNotNullParameter(comparator, "comparator");
      return comparator.compare(a, b) >= 0 ? a : b;
   }

   public static final <T> T minOf(T a, T b, Comparator<? super T> comparator) {
      Intrinsics.checkNotNullParameter(comparator, "comparator");
      return comparator.compare(a, b) <= 0 ? a : b;
   }

   public static final <T> T maxOf(T a, T[] other, Comparator<? super T> comparator) {
      Intrinsics.checkNotNullParameter(other, "other");
      Intrinsics.checkNotNullParameter(comparator, "comparator");
      T max = a;

      for (T value : other) {
         // Replaces max only when the comparator puts it strictly below the next value, so ties
         // keep the earlier element. An empty array returns a.
         if (comparator.compare(max, value) < 0) {
            max = value;
         }
      }

      return max;
   }

   public static final <T> T minOf(T a, T[] other, Comparator<? super T> comparator) {
      Intrinsics.checkNotNullParameter(other, "other");
      Intrinsics.checkNotNullParameter(comparator, "comparator");
      T min = a;

      for (T value : other) {
         // Replaces min only on a strictly greater current value, so ties keep the earlier
         // element.
         if (comparator.compare(min, value) > 0) {
            min = value;
         }
      }

      return min;
   }
}
