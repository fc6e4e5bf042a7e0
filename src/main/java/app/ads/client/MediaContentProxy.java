/*
 * Client-side Binder proxy for MediaContentInterface that turns each call into a numbered
 * transaction on the remote object. Getters use codes 2 and 4 to 8; each reads one value from the
 * reply and recycles the reply. setMediaView writes the wrapped view and sends code 3 through
 * transactAndRecycle. These codes must match the numbering on the serving side.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import objectwrapper.RemoteObject;

public final class MediaContentProxy extends RemoteProxy implements MediaContentInterface {
    public MediaContentProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }

    @Override
    public final float getAspectRatio() {
        Parcel reply = transactAndReadReply(2, obtainRequest());
        // The value is read before recycle, because a recycled Parcel may be reused.
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final RemoteObject getMediaView() {
        Parcel reply = transactAndReadReply(4, obtainRequest());
        // asInterface turns the returned binder into a RemoteObject handle.
        RemoteObject mediaView = RemoteObject.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return mediaView;
    }

    @Override
    public final float getCurrentTime() {
        Parcel reply = transactAndReadReply(5, obtainRequest());
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final float getDuration() {
        Parcel reply = transactAndReadReply(6, obtainRequest());
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final VideoControllerInterface getVideoController() {
        Parcel reply = transactAndReadReply(7, obtainRequest());
        VideoControllerInterface controller = VideoControllerStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return controller;
    }

    @Override
    public final boolean hasVideoContent() {
        Parcel reply = transactAndReadReply(8, obtainRequest());
        ClassLoader classLoader = ParcelHelper.classLoader;
        // Booleans travel as ints, and any nonzero value reads as true.
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final void setMediaView(RemoteObject mediaView) {
        Parcel data = obtainRequest();
        // The wrapped view is sent as a strong binder, so the remote side gets a live handle
        // rather than a copy.
        ParcelHelper.writeStrongInterface(data, mediaView);
        transactAndRecycle(3, data);
    }
}
