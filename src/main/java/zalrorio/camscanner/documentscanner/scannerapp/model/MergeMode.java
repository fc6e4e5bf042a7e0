/*
 * Enum with GALLERY and CAMERA constants; ENTRIES caches them once as a Kotlin EnumEntries list
 * returned by getEntries.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MergeMode {
    GALLERY,
    CAMERA;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

}
