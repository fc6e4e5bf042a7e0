/*
 * Joins in order; concat("a", 1, "b", 2, "c") gives "a1b2c".
 */
package app.pdf.util;

public final class StringConcat {
    public static String concat(String str, int i, String str2, int i2, String str3) {
        return str + i + str2 + i2 + str3;
    }
}
