/*
 * Returns one int element and throws on an out-of-range index.
 */
package app.core;

public final class IntArrays {
    public static final int get(int[] array, int index) {
        return array[index];
    }
}
