package zalrorio.camscanner.documentscanner.scannerapp.ui.filter;

/**
 * Constant order gives each value's ordinal, so reordering changes ordinal-based behaviour.
 */
public enum Scan$ScanMode {
    GCMODE,
    RMODE,
    SMODE,
    NEWSMODE;
    Scan$ScanMode() {

    }
}
