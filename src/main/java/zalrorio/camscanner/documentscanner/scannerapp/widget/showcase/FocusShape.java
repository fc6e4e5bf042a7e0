package zalrorio.camscanner.documentscanner.scannerapp.widget.showcase;

/** The outline a showcase cuts around its target. */
public enum FocusShape {
    ROUNDED_RECTANGLE
}
