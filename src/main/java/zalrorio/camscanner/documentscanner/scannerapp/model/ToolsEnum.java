/*
 * Lists eleven tool constants in a fixed order; getEntries returns a Kotlin EnumEntries built once
 * from values() in declaration order.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ToolsEnum {
    EDIT_PDF,
    SIGN_PDF,
    MERGE_PDF,
    SPLIT_PDF,
    PDF_TO_JPG,
    DRAW,
    WATERMARK,
    LOCK,
    UNLOCK,
    PRINT,
    ERASER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
