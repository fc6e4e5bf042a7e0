package engine;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions;

/**
 * Settings of the app's image loader: largest decoded size (the screen), memory cache, worker
 * thread priority and the order queued loads run in. The app loads local files only; the disk
 * cache made from the builder's settings is only cleared (NavigationTask).
 */
public final class ImageLoaderConfiguration {
    public final Resources resources;
    public final MemoryCache memoryCache;
    public final DiskCache diskCache;
    public final DisplayImageOptions defaultDisplayImageOptions;
    public final int threadPriority;
    public final QueueProcessingType tasksProcessingType;

    ImageLoaderConfiguration(Builder builder) {
        this.resources = builder.context.getResources();
        MemoryCache cache = new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
        this.memoryCache = builder.denyCacheImageMultipleSizesInMemory
                ? new FuzzyKeyMemoryCache(cache, MemoryCacheUtils.createFuzzyKeyComparator()) : cache;
        this.diskCache = DefaultConfigurationFactory.createDiskCache(builder.context, builder.diskCacheFileNameGenerator != null
                ? builder.diskCacheFileNameGenerator : DefaultConfigurationFactory.createFileNameGenerator(), builder.diskCacheSize, 0);
        this.defaultDisplayImageOptions = new DisplayImageOptions.Builder().build();
        this.threadPriority = builder.threadPriority;
        this.tasksProcessingType = builder.tasksProcessingType;
    }

    /** The screen's size in pixels. */
    public ImageSize getMaxImageSize() {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return new ImageSize(metrics.widthPixels, metrics.heightPixels);
    }

    public static class Builder {
        final Context context;
        int threadPriority = Thread.NORM_PRIORITY - 2;
        boolean denyCacheImageMultipleSizesInMemory;
        QueueProcessingType tasksProcessingType = QueueProcessingType.FIFO;
        FileNameGenerator diskCacheFileNameGenerator;
        long diskCacheSize;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder threadPriority(int priority) {
            this.threadPriority = priority;
            return this;
        }

        /** One size of each image in memory: a new size replaces the older one. */
        public Builder denyCacheImageMultipleSizesInMemory() {
            this.denyCacheImageMultipleSizesInMemory = true;
            return this;
        }

        public Builder diskCacheFileNameGenerator(FileNameGenerator generator) {
            this.diskCacheFileNameGenerator = generator;
            return this;
        }

        public Builder diskCacheSize(long bytes) {
            this.diskCacheSize = bytes;
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            this.tasksProcessingType = type;
            return this;
        }

        public Builder writeDebugLogs() {
            L.writeDebugLogs(true);
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
