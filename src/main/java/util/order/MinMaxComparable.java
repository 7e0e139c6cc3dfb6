/*
 * Provides static max and min helpers for Comparable values and for each primitive numeric type.
 * The two-argument Comparable versions use compareTo and return the first argument on a tie. The
 * three-argument and vararg versions fold their inputs through the two-argument ones, so the
 * earliest of equal values wins. The primitive versions fold with Math.max or Math.min starting
 * from the first argument, so an empty vararg array returns that argument unchanged.
 */
package util.order;

import kotlin.jvm.internal.Intrinsics;

class MinMaxComparable extends ValueComparisons
{
   public MinMaxComparable() {
   }

   public static <T extends Comparable<? super T>> T maxOf(T a, T b) {
      // Null arguments are rejected by Intrinsics before any comparison.
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      // >= 0 keeps a when the two are equal, so the first reference is returned.
      return a.compareTo(b) >= 0 ? a : b;
   }

   public static final <T extends Comparable<? super T>> T minOf(T a, T b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      return a.compareTo(b) <= 0 ? a : b;
   }

   public static final <T extends Comparable<? super T>> T maxOf(T a, T b, T c) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      Intrinsics.checkNotNullParameter(c, "c");
      // The inner call picks between b and c first, then a is compared with that winner, and a
      // wins ties.
      return maxOf(a, maxOf(b, c));
   }

   public static final <T extends Comparable<? super T>> T minOf(T a, T b, T c) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      Intrinsics.checkNotNullParameter(c, "c");
      return minOf(a, minOf(b, c));
   }

   public static final <T extends Comparable<? super T>> T maxOf(T a, T... other) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(other, "other");
      T max = a;

      // Each step keeps the current max on a tie, so for 3, 5, 5 the first 5 is returned.
      for (T value : other) {
         max = maxOf(max, value);
      }

      return max;
   }

   public static final <T extends Comparable<? super T>> T minOf(T a, T... other) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(other, "other");
      T min = a;

      for (T value : other) {
         min = minOf(min, value);
      }

      return min;
   }

   public static final byte maxOf(byte a, byte... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      byte max = a;

      for (byte value : other) {
         // Math.max works on the widened int values. The result is always one of the byte inputs,
         // so the cast back cannot overflow.
         max = (byte)Math.max(max, value);
      }

      return max;
   }

   public static final byte minOf(byte a, byte... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      byte min = a;

      for (byte value : other) {
         min = (byte)Math.min(min, value);
      }

      return min;
   }

   public static final short maxOf(short a, short... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      short max = a;

      for (short value : other) {
         max = (short)Math.max(max, value);
      }

      return max;
   }

   public static final short minOf(short a, short... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      short min = a;

      for (short value : other) {
         min = (short)Math.min(min, value);
      }

      return min;
   }

   public static final int maxOf(int a, int... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      int max = a;

      for (int value : other) {
         max = Math.max(max, value);
      }

      return max;
   }

   public static final int minOf(int a, int... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      int min = a;

      for (int value : other) {
         min = Math.min(min, value);
      }

      return min;
   }

   public static final long maxOf(long a, long... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      long max = a;

      // No widening is needed here, because Math.max has a long overload.
      for (long value : other) {
         max = Math.max(max, value);
      }

      return max;
   }

   public static final long minOf(long a, long... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      long min = a;

      for (long value : other) {
         min = Math.min(min, value);
      }

      return min;
   }

   public static final float maxOf(float a, float... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      float max = a;

      for (float value : other) {
         // Math.max on floats returns NaN if either value is NaN, so one NaN anywhere makes the
         // result NaN. It also ranks 0.0 above -0.0.
         max = Math.max(max, value);
      }

      return max;
   }

   public static final float minOf(float a, float... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      float min = a;

      for (float value : other) {
         // Math.min likewise spreads NaN and ranks -0.0 below 0.0. The double versions below
         // behave the same way.
         min = Math.min(min, value);
      }

      return min;
   }

   public static final double maxOf(double a, double... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      double max = a;

      for (double value : other) {
         max = Math.max(max, value);
      }

      return max;
   }

   public static final double minOf(double a, double... other) {
      Intrinsics.checkNotNullParameter(other, "other");
      double min = a;

      for (double value : other) {
         min = Math.min(min, value);
      }

      return min;
   }
}
