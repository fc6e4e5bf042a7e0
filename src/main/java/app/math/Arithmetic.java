/*
 * Returns a times b plus c plus d, wrapping silently on long overflow.
 */
package app.math;

public final class Arithmetic {
    public static long multiplyAdd(long a, long b, long c, long d) {
        return a*b + c + d;
    }
}
