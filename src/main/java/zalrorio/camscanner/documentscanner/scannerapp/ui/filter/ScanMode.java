/*
 * Four scan mode constants; the empty constructor adds no state.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.filter;

public enum ScanMode {
    GCMODE,
    RMODE,
    SMODE,
    NEWSMODE;
    ScanMode() {

    }
}
