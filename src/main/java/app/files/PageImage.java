/*
 * Immutable holder of a page bitmap together with its width and height, as given by the caller.
 */
package app.files;

import android.graphics.Bitmap;
import android.net.Uri;

public final class PageImage {
    public final Bitmap bitmap;
    public final int width;
    public final int height;

    public PageImage(final Uri uri, final Bitmap bitmap, final int width, final int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }
}
