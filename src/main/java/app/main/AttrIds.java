/*
 * Holds one public array of fourteen consecutive integer ids, each one greater than the last.
 */
package app.main;

public final class AttrIds {
    public static final int[] attrIds = {2130903295, 2130903296, 2130903297, 2130903298, 2130903299, 2130903300, 2130903301,
            2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903307, 2130903308};
}
