/*
 * Rounds to a number of decimal places by scaling with a power of ten, and computes an iterative
 * factorial.
 */
package math;

public final class MathHelp {
  public static String formatDouble(double a, int digits){
    // A negative digit count acts as positive; for 3.14159 and 2 digits, 314.159 rounds to 314,
    // giving "3.14".
    double                     multiplier = Double.parseDouble("1e" + Math.abs(digits));

    return String.valueOf((double)(Math.round(a*multiplier))/multiplier);
  }

  public static double round(double a, int digits){
    double                     multiplier = Double.parseDouble("1e" + Math.abs(digits));

    return (double)(Math.round(a*multiplier))/multiplier;
  }

  public static long factorial(long n){
    long                       ret = 1, i = n;
    while(i > 1) ret *= i--;

    return ret;
  }

}
