/*
 * Choice of snapping to start, center, end, or nothing.
 */
package zalrorio.camscanner.documentscanner.scannerapp.pdfViewer.util;

public enum SnapEdge {

    START,

    CENTER,

    END,

    NONE
}
