package zalrorio.camscanner.documentscanner.scannerapp.model;

import kotlin.enums.EnumEntriesKt;

import unnamed.EntryList;

/**
 * Where pages for a merge come from.
 */
public enum MergeMode {
    GALLERY,
    CAMERA;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final EntryList ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EntryList getEntries() {
        return ENTRIES;
    }

}
