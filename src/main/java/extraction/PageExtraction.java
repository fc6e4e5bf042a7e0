package extraction;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import pages.PageItem;

/**
 * The pages rendered from a PDF: as media for the crop screen, and as page items.
 */
public final class PageExtraction {
    public final ArrayList<LocalMedia> images;
    public final ArrayList<PageItem> pages;

    public PageExtraction(ArrayList<LocalMedia> images, ArrayList<PageItem> pages) {
        this.images = images;
        this.pages = pages;
    }
}
