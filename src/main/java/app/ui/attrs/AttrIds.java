/*
 * Holds one shared table of thirteen attribute ids, filled once by a static initializer when the
 * class loads.
 */
package app.ui.attrs;

public final class AttrIds {
    public static final int[] attrIds = new int[13];
    static {
        attrIds[0] = 16843071;
        attrIds[1] = 16843072;
        attrIds[2] = 2130903236;
        attrIds[3] = 2130903237;
        attrIds[4] = 2130903238;
        attrIds[5] = 2130903240;
        attrIds[6] = 2130903241;
        attrIds[7] = 2130903242;
        attrIds[8] = 2130903367;
        attrIds[9] = 2130903368;
        attrIds[10] = 2130903370;
        attrIds[11] = 2130903371;
        attrIds[12] = 2130903373;
    }
}
