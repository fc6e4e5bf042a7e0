/*
 * Glide request listener that observes preview loads without acting on them: both callbacks return
 * false, so Glide carries on with its default handling and sets the loaded drawable or the error
 * on the target.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GlidePhotoListener implements RequestListener<Drawable> {
    @Override
    public boolean onLoadFailed(final GlideException ex, final Object o, final Target<Drawable> target, final boolean b) {
        return false;
    }

    @Override
    public boolean onResourceReady(final Drawable drawable, final Object o, final Target<Drawable> target, final DataSource dataSource, final boolean b) {
        return false;
    }
}
