/*
 * Registers a ThumbnailFetcherFactory with the registry's editorViews while holding the lock on
 * registry.delegate, then clears the imageCache entries map inside the same lock, so the
 * registration and the clear happen as one step.
 */
package zalrorio.camscanner.documentscanner.scannerapp.utils.imagepicker;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import unnamed.AppGlideModule;
import unnamed.EditorViews;
import unnamed.GlideRegistry;
import unnamed.ImageCache;
import unnamed.ThumbnailFetcherFactory;

public final class ThumbnailAppModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, GlideRegistry registry) {
        ThumbnailFetcherFactory factory = new ThumbnailFetcherFactory(context, 1);
        synchronized (registry.delegate) {
            ((EditorViews) registry.delegate.editorViews).register(factory);
            ((HashMap) ((ImageCache) registry.delegate.imageCache).entries).clear();
        }
    }
}
