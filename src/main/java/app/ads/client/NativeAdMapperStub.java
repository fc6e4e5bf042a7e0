/*
 * Serves a mediated unified native ad over Binder. Each code from 2 to 25 reads or drives one part
 * of the mapper held by UnifiedNativeAdMapperAdapter. The string answers, for headline, body, call
 * to action, advertiser, store and price, break out of the switch into a shared tail that writes
 * the string. Every other case writes its own reply and returns. Outgoing views and objects travel
 * as WrappedObject binders and images as NativeAdImage binders, and incoming binders are unwrapped
 * back into Views and HashMaps. Every case casts this to UnifiedNativeAdMapperAdapter, so the
 * instance must be one.
 */
package app.ads.client;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import objectwrapper.RemoteObject;
import objectwrapper.WrappedObject;

public abstract class NativeAdMapperStub extends RemoteStub implements UnifiedNativeAdMapperInterface {
    public NativeAdMapperStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Shared by codes 24 and 25, which each send a single float.
        float f;
        // Set by the string cases and written by the tail after the switch; it is null only if the
        // mapper returned null.
        String str = null;
        // Left null whenever a case finds nothing to send, so the reply carries a null binder.
        IInterface result = null;
        switch (i) {
            case 2:
                str = ((UnifiedNativeAdMapperAdapter) this).mapper.getHeadline();
                break;
            case 3:
                // Each image becomes a NativeAdImage that carries its drawable, uri, scale and the
                // two further values the image returns.
                List<NativeAd.Image> images = ((UnifiedNativeAdMapperAdapter) this).mapper.getImages();
                ArrayList arrayList = new ArrayList();
                // A null list from the mapper goes out as an empty list, not null.
                if (images != null) {
                    for (NativeAd.Image image : images) {
                        arrayList.add(new NativeAdImage(image.getDrawable(), image.getUri(), image.getScale(), image.zza(), image.zzb()));
                    }
                }
                // writeNoException comes before the payload in every case, because the caller
                // reads the exception header first.
                parcel2.writeNoException();
                parcel2.writeList(arrayList);
                return true;
            case 4:
                str = ((UnifiedNativeAdMapperAdapter) this).mapper.getBody();
                break;
            case 5:
                NativeAd.Image icon = ((UnifiedNativeAdMapperAdapter) this).mapper.getIcon();
                // Without an icon, the reply carries a null binder.
                if (icon != null) {
                    result = new NativeAdImage(icon.getDrawable(), icon.getUri(), icon.getScale(), icon.zza(), icon.zzb());
                }
                parcel2.writeNoException();
                ParcelHelper.writeStrongInterface(parcel2, result);
                return true;
            case 6:
                str = ((UnifiedNativeAdMapperAdapter) this).mapper.getCallToAction();
                break;
            case 7:
                str = ((UnifiedNativeAdMapperAdapter) this).mapper.getAdvertiser();
                break;
            case 8:
                UnifiedNativeAdMapperAdapter ratingAdapter = (UnifiedNativeAdMapperAdapter) this;
                // A null rating is sent as -1.0; a rating of 4.5 is sent as 4.5.
                double starRating = ratingAdapter.mapper.getStarRating() != null ? ratingAdapter.mapper.getStarRating().doubleValue() : -1.0d;
                parcel2.writeNoException();
                parcel2.writeDouble(starRating);
                return true;
            case 9:
                str = ((UnifiedNativeAdMapperAdapter) this).mapper.getStore();
                break;
            case 10:
                str = ((UnifiedNativeAdMapperAdapter) this).mapper.getPrice();
                break;
            case 11:
                UnifiedNativeAdMapperAdapter videoAdapter = (UnifiedNativeAdMapperAdapter) this;
                // Only when zzc() is non-null is its zzb() sent; otherwise a null binder goes out.
                if (videoAdapter.mapper.zzc() != null) {
                    result = videoAdapter.mapper.zzc().zzb();
                }
                parcel2.writeNoException();
                ParcelHelper.writeStrongInterface(parcel2, result);
                return true;
            // result has not been set on this path, so code 12 always replies with a null binder.
            case 12:
                parcel2.writeNoException();
                ParcelHelper.writeStrongInterface(parcel2, result);
                return true;
            case 13:
                View adChoicesContent = ((UnifiedNativeAdMapperAdapter) this).mapper.getAdChoicesContent();
                // With no AdChoices view, null is sent; otherwise the view is wrapped so it can
                // cross Binder as a RemoteObject.
                if (adChoicesContent == null) {
                    parcel2.writeNoException();
                    ParcelHelper.writeStrongInterface(parcel2, result);
                    return true;
                }
                result = new WrappedObject<>(adChoicesContent);
                parcel2.writeNoException();
                ParcelHelper.writeStrongInterface(parcel2, result);
                return true;
            case 14:
                View mappedView = ((UnifiedNativeAdMapperAdapter) this).mapper.zzd();
                // Same null-or-wrap rule as code 13, for the view from zzd().
                if (mappedView == null) {
                    parcel2.writeNoException();
                    ParcelHelper.writeStrongInterface(parcel2, result);
                    return true;
                }
                result = new WrappedObject<>(mappedView);
                parcel2.writeNoException();
                ParcelHelper.writeStrongInterface(parcel2, result);
                return true;
            case 15:
                Object mappedObject = ((UnifiedNativeAdMapperAdapter) this).mapper.zze();
                // Same null-or-wrap rule, for the object from zze().
                if (mappedObject == null) {
                    parcel2.writeNoException();
                    ParcelHelper.writeStrongInterface(parcel2, result);
                    return true;
                }
                result = new WrappedObject<>(mappedObject);
                parcel2.writeNoException();
                ParcelHelper.writeStrongInterface(parcel2, result);
                return true;
            case 16:
                Bundle extras = ((UnifiedNativeAdMapperAdapter) this).mapper.getExtras();
                parcel2.writeNoException();
                // The extras Bundle goes out through ParcelHelper.writeParcelable.
                ParcelHelper.writeParcelable(parcel2, extras);
                return true;
            case 17: {
                boolean overrideImpressionRecording = ((UnifiedNativeAdMapperAdapter) this).mapper.getOverrideImpressionRecording();
                parcel2.writeNoException();
                ClassLoader classLoader = ParcelHelper.classLoader;
                // Booleans go out as 1 or 0, matching the int encoding the proxies read.
                parcel2.writeInt(overrideImpressionRecording ? 1 : 0);
                return true;
            }
            case 18: {
                boolean overrideClickHandling = ((UnifiedNativeAdMapperAdapter) this).mapper.getOverrideClickHandling();
                parcel2.writeNoException();
                ClassLoader classLoader = ParcelHelper.classLoader;
                parcel2.writeInt(overrideClickHandling ? 1 : 0);
                return true;
            }
            // Has no result, so the reply carries only the exception header.
            case 19:
                ((UnifiedNativeAdMapperAdapter) this).mapper.recordImpression();
                parcel2.writeNoException();
                return true;
            // The incoming binder is unwrapped back to the caller's object, which must be a View
            // or the cast fails.
            case 20:
                ((UnifiedNativeAdMapperAdapter) this).mapper.handleClick((View) WrappedObject.unwrap(RemoteObject.Stub.asInterface(parcel.readStrongBinder())));
                parcel2.writeNoException();
                return true;
            case 21:
                // The three binders must be read in the order the caller wrote them: the ad view,
                // the clickable-view map, then the non-clickable-view map.
                RemoteObject viewWrapper = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                RemoteObject clickableViewsWrapper = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                RemoteObject nonClickableViewsWrapper = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
                ((UnifiedNativeAdMapperAdapter) this).mapper.trackViews((View) WrappedObject.unwrap(viewWrapper), (HashMap) WrappedObject.unwrap(clickableViewsWrapper), (HashMap) WrappedObject.unwrap(nonClickableViewsWrapper));
                parcel2.writeNoException();
                return true;
            // Same unwrap as code 20, used to stop tracking a view.
            case 22:
                ((UnifiedNativeAdMapperAdapter) this).mapper.untrackView((View) WrappedObject.unwrap(RemoteObject.Stub.asInterface(parcel.readStrongBinder())));
                parcel2.writeNoException();
                return true;
            case 23:
                float mediaContentAspectRatio = ((UnifiedNativeAdMapperAdapter) this).mapper.getMediaContentAspectRatio();
                parcel2.writeNoException();
                parcel2.writeFloat(mediaContentAspectRatio);
                return true;
            case 24:
                f = ((UnifiedNativeAdMapperAdapter) this).mapper.getDuration();
                parcel2.writeNoException();
                parcel2.writeFloat(f);
                return true;
            case 25:
                f = ((UnifiedNativeAdMapperAdapter) this).mapper.getCurrentTime();
                parcel2.writeNoException();
                parcel2.writeFloat(f);
                return true;
            // Unknown codes return false with nothing written.
            default:
                return false;
        }
        // Shared tail for the string cases that break out of the switch.
        parcel2.writeNoException();
        parcel2.writeString(str);
        return true;
    }
}
