package engine;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The one image engine the picture selector is given.
 */
public final class ImageEngineProvider {
    private static ImageEngine engine;

    public static synchronized ImageEngine getEngine() {
        if (engine == null) {
            engine = new GlideEngine();
        }
        return engine;
    }
}
