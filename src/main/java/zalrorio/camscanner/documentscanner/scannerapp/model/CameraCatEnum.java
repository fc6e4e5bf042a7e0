/*
 * Five capture categories; $ENTRIES wraps values() once, so getEntries returns the same
 * EnumEntries list on every call.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CameraCatEnum {
    DOCS,
    ID_CARD,
    OCR,
    PASSPORT,
    ERASER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
