/*
 * Mutable holder pairing a File with a multi-select flag and an encrypted flag; every field has a
 * plain getter and setter, and none is checked for null.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import java.io.File;

public final class FileModel {
    private File file;
    private boolean isEncrypted;
    private boolean isMultiSelect;

    /**
     * Takes multi-select before encrypted, the reverse of the field order, so swapped arguments
     * still compile.
     */
    public FileModel(File file, boolean isMultiSelect, boolean isEncrypted) {
        this.file = file;
        this.isMultiSelect = isMultiSelect;
        this.isEncrypted = isEncrypted;
    }

    public final File getFile() {
        return this.file;
    }

    public final boolean isEncrypted() {
        return this.isEncrypted;
    }

    public final boolean isMultiSelect() {
        return this.isMultiSelect;
    }

    public final void setEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final void setMultiSelect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }
}
