package zalrorio.camscanner.documentscanner.scannerapp.model;

import java.util.ArrayList;

/**
 * How a PDF is built from page images: paper size name ("A4"), "maintain_aspect_ratio" or
 * stretched pages, the page-number style, the image border width (margin), JPEG quality as text,
 * page colour and the output file name.
 */
public class PdfOptions {
    public ArrayList<ImageFilterModel> images;
    public String paperSize;
    public String scaleMode;
    public String pageNumberStyle;
    public boolean fitToPage;
    public boolean compress;
    public boolean masterPwd;
    public String fileName;
    public String quality;
    public int backgroundColor;
    public int margin;
}
