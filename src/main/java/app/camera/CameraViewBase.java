/*
 * Abstract camera view base that keeps one logger named after this class, shared by all instances,
 * and passes options and a callback up to the controller.
 */
package app.camera;

import app.log.Logger;

public abstract class CameraViewBase extends CameraControllerBase {

    public static final Logger logger = new Logger(CameraViewBase.class.getSimpleName());

    public CameraViewBase(com.otaliastudios.cameraview.f_2.a_2 options, CameraControllerBase.Callback callback) {
        super(options, callback);
    }
}
