package zalrorio.camscanner.documentscanner.scannerapp.model;

/**
 * Settings of one images-to-PDF conversion, as the pages screen fills them in and
 * ImageViewerViewModel.createPdf reads them.
 */
public final class ImageToPDFOptions {
    public String pageSizeName;
    public String scaleMode;
    public String pageNumberStyle;
    public String fileName;
    public int borderWidth;
    public int tintColor;
    public boolean compress;
}
