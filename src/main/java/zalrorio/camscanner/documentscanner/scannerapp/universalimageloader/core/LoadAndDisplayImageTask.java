package zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.io.File;

import engine.ImageLoaderEngine;
import zalrorio.camscanner.documentscanner.scannerapp.smartCropper.view.CropImageView;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.GetFilterKt;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;

/**
 * Decodes one local image no larger than needed for the target size (halving while both sides
 * stay at least that large), turned upright by its EXIF angle when the options ask, keeps it in
 * memory when they ask, and shows it: a crop view gets the page turned by its angle with its crop
 * points, any other view just the bitmap. The listener hears of the outcome on the handler's
 * thread, or on this one when there is no handler (sync loading).
 */
public final class LoadAndDisplayImageTask implements Runnable {
    public final ImageLoaderEngine engine;
    public final ImageLoadingInfo info;
    public final Handler handler;
    public final ImageAware imageAware;
    public final Point[] cropPoints;
    public final float rotateAngle;
    public final GPUImageFilterTools.FilterType filterType;
    public final boolean fromCache;
    public Bitmap loadedBitmap;

    public LoadAndDisplayImageTask(ImageLoaderEngine engine, ImageLoadingInfo info, Handler handler, GPUImageFilterTools.FilterType filterType,
                                   boolean fromCache, Bitmap cached, boolean isFlip, Point[] cropPoints, float rotateAngle) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
        this.imageAware = info.imageAware;
        this.fromCache = fromCache;
        this.loadedBitmap = cached;
        this.cropPoints = cropPoints;
        this.rotateAngle = rotateAngle;
        this.filterType = filterType;
    }

    @Override
    public void run() {
        if (!fromCache) {
            info.loadFromUriLock.lock();
            try {
                loadedBitmap = engine.configuration.memoryCache.get(info.memoryCacheKey);
                if (loadedBitmap == null) {
                    loadedBitmap = decode(info.uri, info.targetSize, info.options.considerExifParams);
                    if (loadedBitmap != null && info.options.cacheInMemory) {
                        engine.configuration.memoryCache.put(info.memoryCacheKey, loadedBitmap);
                    }
                }
            } finally {
                info.loadFromUriLock.unlock();
            }
        }
        final View view = imageAware.getWrappedView();
        // A page shown with a filter (the filter screen's pager) is shown filtered.
        if (loadedBitmap != null && filterType != null && filterType != GPUImageFilterTools.FilterType.NONE) {
            loadedBitmap = GetFilterKt.filteredBitmap(loadedBitmap, filterType, new GPUImage(view == null ? null : view.getContext()));
        }
        if (loadedBitmap == null) {
            post(() -> info.listener.onLoadingFailed(info.uri, view, new FailReason(FailReason.FailType.DECODING_ERROR, null)));
            return;
        }
        if (view instanceof CropImageView && rotateAngle % 360 != 0) {
            Matrix turn = new Matrix();
            turn.postRotate(rotateAngle);
            loadedBitmap = Bitmap.createBitmap(loadedBitmap, 0, 0, loadedBitmap.getWidth(), loadedBitmap.getHeight(), turn, true);
        }
        post(() -> {
            if (view instanceof CropImageView) {
                ((CropImageView) view).setmRotation(rotateAngle);
                (fromCache ? new ApplyCropResultRetryTask(this) : new ApplyCropResultTask(this)).run();
            } else {
                imageAware.setImageBitmap(loadedBitmap);
            }
            info.listener.onLoadingComplete(info.uri, view, loadedBitmap);
        });
    }

    private void post(Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** Null when the uri is no readable image. */
    public static Bitmap decode(String uri, ImageSize target, boolean considerExif) {
        String path = Uri.parse(uri).getPath();
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth, height = options.outHeight, sample = 1;
        while (width / 2 >= target.getWidth() && height / 2 >= target.getHeight()) {
            width /= 2;
            height /= 2;
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degrees = considerExif && bitmap != null ? exifDegrees(path) : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix upright = new Matrix();
        upright.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), upright, true);
    }

    static int exifDegrees(String path) {
        try {
            return degreesOf(new ExifInterface(path));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The turn in degrees that sets an image upright by its EXIF orientation. */
    static int degreesOf(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
