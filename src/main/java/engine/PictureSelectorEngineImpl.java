package engine;

import android.util.Log;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * What the picture selector asks the app for when its own settings were lost (the app was
 * restarted under it): the image engine, and a listener for results that have no caller left.
 */
public final class PictureSelectorEngineImpl implements PictureSelectorEngine {

    @Override
    public ImageEngine createEngine() {
        return ImageEngineProvider.getEngine();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                Log.i("PictureSelectorEngine", "picked " + result.size() + " with no caller to take them");
            }

            @Override
            public void onCancel() {
                Log.i("PictureSelectorEngine", "pick cancelled");
            }
        };
    }
}
