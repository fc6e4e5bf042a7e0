/*
 * Choice of fitting by width, by height, or both.
 */
package zalrorio.camscanner.documentscanner.scannerapp.pdfViewer.util;

public enum FitPolicy {

    WIDTH,

    HEIGHT,

    BOTH
}
