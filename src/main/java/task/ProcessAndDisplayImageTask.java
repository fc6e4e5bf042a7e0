package task;

import android.graphics.Bitmap;
import android.os.Handler;

import engine.ImageLoaderEngine;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoadingInfo;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.LoadAndDisplayImageTask;

/**
 * Runs the options' post-processor on a bitmap found in memory, then shows the result.
 */
public final class ProcessAndDisplayImageTask implements Runnable {
    private final ImageLoaderEngine engine;
    private final Bitmap bitmap;
    private final ImageLoadingInfo info;
    private final Handler handler;

    public ProcessAndDisplayImageTask(ImageLoaderEngine engine, Bitmap bitmap, ImageLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap processed = info.options.postProcessor.process(bitmap);
        new LoadAndDisplayImageTask(engine, info, handler, null, true, processed, false, null, 0f).run();
    }
}
