/*
 * Holds per-request settings for the image loader in final fields, made through a mutable Builder.
 * Builder fields start at defaults and can be set directly or through three chained setters;
 * copyFrom loads every field from existing options. build then copies all nineteen values across,
 * which is how ImageLoader.loadImageSync makes a synchronous copy without touching the caller's
 * options. Only references are copied, so the BitmapFactory.Options, drawables, processors and
 * handler are shared between the builder, its sources and its results.
 */
package zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public final class DisplayImageOptions {

    public static class Builder {
        public boolean cacheInMemory = false;
        public boolean cacheOnDisk = false;
        public boolean considerExifParams = false;
        public BitmapDisplayer displayer = new SimpleBitmapDisplayer();
        /**
         * A resource id of 0 means unset. ImageLoader checks each id against 0 before the matching
         * Drawable field, and a nonzero id wins over the Drawable.
         */
        public int imageResForEmptyUri = 0;
        public int imageResOnFail = 0;
        public int imageResOnLoading = 0;
        /**
         * Null lets ImageLoader.getHandler choose: a new main-thread Handler when called on the
         * main thread, otherwise none.
         */
        public Handler handler = null;

        /**
         * Each Builder starts with its own Options. copyFrom and build pass that same instance
         * along, so changing its fields later affects every options object that holds it.
         */
        public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

        public int delayBeforeLoading = 0;
        public ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public Drawable imageForEmptyUri = null;
        public Drawable imageOnFail = null;
        public Drawable imageOnLoading = null;
        /**
         * When true, ImageLoader runs the task on the calling thread and getHandler returns null.
         * No setter exists, so it is set on the field, as loadImageSync does.
         */
        public boolean isSyncLoading = false;
        public boolean resetViewBeforeLoading = false;

        public Object extraForDownloader = null;
        public BitmapProcessor postProcessor = null;
        public BitmapProcessor preProcessor = null;

        /**
         * Overwrites all nineteen fields, including isSyncLoading and handler. A null options
         * throws NullPointerException on the first read.
         */
        public Builder copyFrom(DisplayImageOptions options) {
            this.imageResOnLoading = options.imageResOnLoading;
            this.imageResForEmptyUri = options.imageResForEmptyUri;
            this.imageResOnFail = options.imageResOnFail;
            this.imageOnLoading = options.imageOnLoading;
            this.imageForEmptyUri = options.imageForEmptyUri;
            this.imageOnFail = options.imageOnFail;
            this.resetViewBeforeLoading = options.resetViewBeforeLoading;
            this.cacheInMemory = options.cacheInMemory;
            this.cacheOnDisk = options.cacheOnDisk;
            this.imageScaleType = options.imageScaleType;
            this.decodingOptions = options.decodingOptions;
            this.delayBeforeLoading = options.delayBeforeLoading;
            this.considerExifParams = options.considerExifParams;
            this.extraForDownloader = options.extraForDownloader;
            this.preProcessor = options.preProcessor;
            this.postProcessor = options.postProcessor;
            this.displayer = options.displayer;
            this.handler = options.handler;
            this.isSyncLoading = options.isSyncLoading;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            this.considerExifParams = considerExifParams;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so the builder can be
         * changed and built again without affecting earlier results.
         */
        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }

    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean considerExifParams;
    public final BitmapDisplayer displayer;
    public final int imageResForEmptyUri;
    public final int imageResOnFail;
    public final int imageResOnLoading;
    public final Handler handler;
    public final Drawable imageForEmptyUri;
    public final ImageScaleType imageScaleType;
    public final Drawable imageOnFail;
    public final Drawable imageOnLoading;
    public final boolean isSyncLoading;
    public final boolean resetViewBeforeLoading;
    public final BitmapFactory.Options decodingOptions;
    public final int delayBeforeLoading;

    public final Object extraForDownloader;

    public final BitmapProcessor postProcessor;

    public final BitmapProcessor preProcessor;

    /**
     * Public, so options can also be made straight from a Builder; either way the values are fixed
     * at creation.
     */
    public DisplayImageOptions(Builder builder) {
        this.imageResOnLoading = builder.imageResOnLoading;
        this.imageResForEmptyUri = builder.imageResForEmptyUri;
        this.imageResOnFail = builder.imageResOnFail;
        this.imageOnLoading = builder.imageOnLoading;
        this.imageForEmptyUri = builder.imageForEmptyUri;
        this.imageOnFail = builder.imageOnFail;
        this.resetViewBeforeLoading = builder.resetViewBeforeLoading;
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.imageScaleType = builder.imageScaleType;
        this.decodingOptions = builder.decodingOptions;
        this.delayBeforeLoading = builder.delayBeforeLoading;
        this.considerExifParams = builder.considerExifParams;
        this.extraForDownloader = builder.extraForDownloader;
        this.preProcessor = builder.preProcessor;
        this.postProcessor = builder.postProcessor;
        this.displayer = builder.displayer;
        this.handler = builder.handler;
        this.isSyncLoading = builder.isSyncLoading;
    }

    public BitmapProcessor getPostProcessor() {
        return this.postProcessor;
    }

    public BitmapProcessor getPreProcessor() {
        return this.preProcessor;
    }

    public boolean isCacheInMemory() {
        return this.cacheInMemory;
    }

    /**
     * ImageLoader.displayInternal tests postProcessor directly. On a memory-cache hit, a non-null
     * post processor sends the cached bitmap through ProcessAndDisplayImageTask.
     */
    public boolean hasPostProcessor() {
        return this.postProcessor != null;
    }

    public boolean hasPreProcessor() {
        return this.preProcessor != null;
    }
}
