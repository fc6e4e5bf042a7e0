/*
 * Pools android.media.Image objects, and releasing one closes the image.
 */
package image.pool;

import android.media.Image;

public class ImagePool extends ObjectPool<Image> {

    public ImagePool(int maxfe) { super(maxfe, Image.class); }

    @Override
    public void releaseTo(Object o, boolean eject) {
		// The cast sits outside the try, so a non-Image throws. The eject flag is ignored.
		Image img=(android.media.Image) o;
		// failures while closing are ignored
		try { img.close(); } catch (Exception e) {}
	}
	
}
