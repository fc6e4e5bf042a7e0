/*
 * Loads images for display through one shared loader, which init must configure before use.
 * displayImage wraps the target, either an AppCompatImageView or a NonViewAware with no view, and
 * hands it to displayInternal. displayInternal works out a target size and memory-cache key and
 * records the key against the target's id in the engine. It then shows a cached bitmap or runs a
 * LoadAndDisplayImageTask, inline for synchronous options or through the engine's executors.
 * loadImageSync forces synchronous loading and captures the bitmap with a listener. The static
 * decodeSize and decodeInfo separately read bounds, sampled pixels and EXIF rotation from a
 * content Uri.
 */
package zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import engine.ImageLoaderConfiguration;
import engine.ImageLoaderEngine;
import engine.TaskSubmitter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;

import task.ProcessAndDisplayImageTask;

public class ImageLoader {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built ImageLoader
     * to other threads.
     */
    public static volatile ImageLoader instance;
    public ImageLoaderConfiguration configuration;
    public ImageLoaderEngine engine;
    /**
     * Used by displayInternal when the caller passes no listener; SimpleImageLoadingListener
     * ignores every callback.
     */
    public ImageLoadingListener defaultListener = new SimpleImageLoadingListener();

    /**
     * Keeps the bitmap passed to onLoadingComplete. loadImageSync reads it right after
     * displayImage returns, so it holds a value only if loading completed on the calling thread.
     */
    public static class BitmapCapturingListener extends SimpleImageLoadingListener {
        public Bitmap bitmap;

        public BitmapCapturingListener() {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            this.bitmap = loadedImage;
        }
    }

    /**
     * Sync options get null whatever handler is set, and an explicit handler is used as given.
     * With none, a caller on the main thread gets a new main-looper Handler and any other thread
     * gets null.
     */
    public static Handler getHandler(DisplayImageOptions displayImageOptions) {
        Handler handler = displayImageOptions.handler;
        if (displayImageOptions.isSyncLoading) {
            return null;
        }
        if (handler != null || Looper.myLooper() != Looper.getMainLooper()) {
            return handler;
        }
        return new Handler();
    }

    public final void checkConfiguration() {
        if (this.configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the lock stops two threads from each creating one.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /** Only the first configuration counts; later calls keep it. */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (this.configuration == null) {
            this.engine = new ImageLoaderEngine(configuration);
            this.configuration = configuration;
        }
    }

    /** Loads on the calling thread and returns the bitmap, or null when it cannot be decoded. */
    public Bitmap loadImageSync(String uri, DisplayImageOptions options) {
        // Works on a copy, so the caller's options, or the configuration defaults, keep
        // isSyncLoading false.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().copyFrom(options == null ? this.configuration.defaultDisplayImageOptions : options);
        builder.isSyncLoading = true;
        BitmapCapturingListener listener = new BitmapCapturingListener();
        // With no image view and no thumbnail size, displayImage wraps a NonViewAware and
        // displayInternal uses the configured maximum size. The filter, flip, area and rotation
        // arguments are null, false, null and 0.
        displayImage(uri, null, builder.build(), listener, null, null, false, null, 0f, null);
        return listener.bitmap;
    }

    public void displayImage(String uri, ImageSize targetImageSize, DisplayImageOptions options,
            ImageLoadingListener listener, GPUImageFilterTools.FilterType filterType, AppCompatImageView imageView,
                             boolean isFlip, Point[] areaP, float rotateAngle , ImageSize sizeThumbBitmap) {
        checkConfiguration();
        // targetImageSize is passed only to the NonViewAware; the ImageViewAware path does not use
        // it.
        if (targetImageSize == null) {
            targetImageSize = this.configuration.getMaxImageSize();
        }
        if (options == null) {
            options = this.configuration.defaultDisplayImageOptions;
        }
        if (imageView == null) {
            ImageAware wrappedView = new NonViewAware(uri, targetImageSize, ViewScaleType.FIT_INSIDE);
            displayInternal(uri, wrappedView, options, listener, null,filterType, isFlip,areaP,rotateAngle,sizeThumbBitmap);
            return;
        }
        ImageAware wrappedView2 = new ImageViewAware(imageView);
        displayInternal(uri, wrappedView2, options, listener,null, filterType, isFlip,areaP,rotateAngle,sizeThumbBitmap);
    }

    public void displayInternal(String uri, ImageAware imageAware, DisplayImageOptions options,
            ImageLoadingListener listener, ImageLoadingProgressListener progressListener, GPUImageFilterTools.FilterType filterType, boolean isFlip, Point[] areaP, float rotateAngle , ImageSize sizeThumbBitmap) {
        checkConfiguration();
        ImageLoadingListener listener2 = listener == null ? this.defaultListener : listener;
        DisplayImageOptions options2 = options == null ? this.configuration.defaultDisplayImageOptions : options;
        // A null or empty uri clears the target's recorded key, shows the empty-uri image or null,
        // and reports completion with a null bitmap without loading anything.
        if (TextUtils.isEmpty(uri)) {
            this.engine.cacheKeysForImageAwares.remove(Integer.valueOf(imageAware.getId()));
            listener2.onLoadingStarted(uri, imageAware.getWrappedView());
            if (options2.imageForEmptyUri != null || options2.imageResForEmptyUri != 0) {
                imageAware.setImageDrawable(options2.imageResForEmptyUri != 0 ? this.configuration.resources.getDrawable(options2.imageResForEmptyUri) : options2.imageForEmptyUri);
            } else {
                imageAware.setImageDrawable(null);
            }
            listener2.onLoadingComplete(uri, imageAware.getWrappedView(), null);
            return;
        }
        ImageSize targetSize = null;
        // Each side of the thumbnail size is capped by the configured maximum. A 4000x3000
        // thumbnail with a 2048x2048 maximum gives 2048x2048, while 800x600 stays 800x600.
        if(sizeThumbBitmap != null) {
            targetSize = new ImageSize(Math.min(sizeThumbBitmap.getWidth(), this.configuration.getMaxImageSize().getWidth()),
                    Math.min(sizeThumbBitmap.getHeight(), this.configuration.getMaxImageSize().getHeight()));
        } else {
            // Without a thumbnail size the configured maximum size is used
            ImageSize maxImageSize = this.configuration.getMaxImageSize();
            imageAware.getWidth();
            imageAware.getHeight();
            targetSize = new ImageSize(maxImageSize.getWidth(), maxImageSize.getHeight());
        }
        // The key is the uri, an underscore, then WxH, for example page.jpg_2048x2048, so the same
        // uri at another target size is cached separately.
        String memoryCacheKey = new StringBuilder().append(uri).append("_").append(targetSize.getWidth()).append("x").append(targetSize.getHeight()).toString();
        // Keyed by the imageAware id, so a later request for the same target replaces this entry.
        this.engine.cacheKeysForImageAwares.put(imageAware.getId(), memoryCacheKey);
        listener2.onLoadingStarted(uri, imageAware.getWrappedView());
        Bitmap bmp = this.configuration.memoryCache.get(memoryCacheKey);
        // A recycled bitmap can no longer be drawn, so it counts as a miss.
        if (bmp == null || bmp.isRecycled()) {
            // Shows a loading placeholder, resource id first, then Drawable. Failing both,
            // resetViewBeforeLoading blanks the view; otherwise the view is left as it is.
            if (options2.imageOnLoading != null || options2.imageResOnLoading != 0) {
                imageAware.setImageDrawable(options2.imageResOnLoading != 0 ? this.configuration.resources.getDrawable(options2.imageResOnLoading) : options2.imageOnLoading);
            } else if (options2.resetViewBeforeLoading) {
                imageAware.setImageDrawable(null);
            }
            ImageLoadingInfo imageLoadingInfo = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey, options2, listener2, progressListener, this.engine.getLockForUri(uri));
            // false and null mark a fresh load with no cached bitmap; the cache-hit path below
            // passes true and the cached bitmap.
            LoadAndDisplayImageTask displayTask = new LoadAndDisplayImageTask(this.engine, imageLoadingInfo, getHandler(options2), filterType, false, null,isFlip,areaP,rotateAngle);
            // Sync loading runs the whole task on this thread. Otherwise the task is wrapped in a
            // TaskSubmitter and handed to the engine's taskDistributor.
            if (options2.isSyncLoading) {
                displayTask.run();
                return;
            } else {
                this.engine.taskDistributor.execute(new TaskSubmitter(this.engine, displayTask));
                return;
            }
        }
        L.d("Load image from memory cache [%s]", memoryCacheKey);
        if (options2.postProcessor != null) {
            ImageLoadingInfo imageLoadingInfo2 = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey, options2, listener2, progressListener, this.engine.getLockForUri(uri));
            ProcessAndDisplayImageTask displayTask2 = new ProcessAndDisplayImageTask(this.engine, bmp, imageLoadingInfo2, getHandler(options2));
            if (options2.isSyncLoading) {
                displayTask2.run();
                return;
            } else {
                // Unlike the other async paths, this one bypasses taskDistributor and
                // TaskSubmitter and submits straight to cachedImageExecutor, after initExecutors.
                this.engine.initExecutors();
                this.engine.cachedImageExecutor.execute(displayTask2);
                return;
            }
        }
        // Throws NullPointerException when the options carry no displayer, before any task is
        // built.
        Objects.requireNonNull(options2.displayer);
        ImageLoadingInfo imageLoadingInfo3 = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey, options2, listener2, progressListener, this.engine.getLockForUri(uri));
        LoadAndDisplayImageTask displayTask3 = new LoadAndDisplayImageTask(this.engine, imageLoadingInfo3, getHandler(options2), filterType, true, bmp, isFlip, areaP, rotateAngle);
        // For sync options, a cache hit without a post processor reports the cached bitmap
        // straight to the listener; this is how loadImageSync gets a cached result without
        // decoding.
        if (options2.isSyncLoading) {
            listener2.onLoadingComplete(uri, imageAware.getWrappedView(), bmp);
            return;
        }
        this.engine.taskDistributor.execute(new TaskSubmitter(this.engine, displayTask3));
    }

    /** A sampling factor: the page is decoded that many times smaller, and scales back by it. */
    public static final class DecodeSize {
        public final int sampleSize;
        public final int requestSize;

        DecodeSize(int sampleSize) {
            this.sampleSize = sampleSize;
            this.requestSize = sampleSize;
        }
    }

    /** A page decoded at its sampling factor, and the EXIF turn in degrees that sets it upright. */
    public static final class DecodedImage {
        public final Bitmap samplePage;
        public final int fullSize;

        DecodedImage(Bitmap samplePage, int fullSize) {
            this.samplePage = samplePage;
            this.fullSize = fullSize;
        }
    }

    /** The power of two that brings the image within maxWidth x maxHeight. */
    public static DecodeSize decodeSize(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. For data it
        // cannot decode they are -1, so the loop below stops at 1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // Doubles until both sides fit. A 4000x3000 image with 1024x1024 limits tries 1 and 2,
        // then stops at 4, giving 1000x750. A negative limit keeps sample doubling until it
        // overflows to zero, and the division then throws ArithmeticException.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        return new DecodeSize(sample);
    }

    public static DecodedImage decodeInfo(int sampleSize, Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder divides each side by the sample size, so 4 turns 4000x3000 into 1000x750.
        // decodeStream returns null for data it cannot decode, and that null is passed on as
        // samplePage.
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        int degrees;
        // A second stream is opened because decoding consumed the first, and EXIF is read from the
        // start of the data.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            degrees = LoadAndDisplayImageTask.degreesOf(new ExifInterface(in));
        }
        return new DecodedImage(bitmap, degrees);
    }
}
