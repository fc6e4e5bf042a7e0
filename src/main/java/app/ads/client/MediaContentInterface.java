/*
 * Binder contract for a media content object. It exposes aspect ratio, duration, current time, a
 * video controller, a video-present flag and a wrapped media view that can be read or replaced.
 */
package app.ads.client;

import android.os.IInterface;

import objectwrapper.RemoteObject;

public interface MediaContentInterface extends IInterface {
    float getAspectRatio();

    RemoteObject getMediaView();

    float getCurrentTime();

    float getDuration();

    VideoControllerInterface getVideoController();

    boolean hasVideoContent();

    void setMediaView(RemoteObject mediaView);
}
