/*
 * Holds seven Object fields plus paint, which three constructors fill with unrelated kinds of
 * value. The Context constructor resolves the Material calendar theme into styles for days, years,
 * months and selection states, and builds a Paint. The second constructor stores the parts of an
 * image-loading request under the same fields. The third stores seven ad factories. Readers must
 * know which constructor built an instance before casting a field back. The remaining methods
 * report a no-ads fallback event, or run an AppOpenAdLoaderCall or SearchAdManagerCall and cast
 * its result.
 */
package app.ads.client;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;

import com.google.android.material.datepicker.MaterialCalendar;

import java.util.concurrent.locks.ReentrantLock;

import imageloading.LoadingListener;
import imageloading.ProgressListener;
import imagesize.ImageSize;
import imagetarget.ImageTarget;
import materialattrs.Styleables;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayOptions;
import theming.ThemeAttributes;
import theming.ThemeColors;

public final class MobileAdsFactory {
    /**
     * Typed Object because each constructor stores a different kind of value here.
     */
    public final Object calendarStyle;
    public final Object dayStyle;
    public final Object invalidDayStyle;
    public final Object monthStyle;
    /**
     * Not final because the constructors differ: the theme constructor stores a Paint, the image
     * constructor a ReentrantLock, and the factory constructor leaves it null.
     */
    public Object paint;
    public final Object selectedDayStyle;
    public final Object todayStyle;
    public final Object yearStyle;

    public MobileAdsFactory(Context context) {
        
        // The attributes are read against Styleables.materialCalendar from the style that
        // ThemeAttributes.resolveStyle returns for materialCalendarStyle.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ThemeAttributes.resolveStyle(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()), Styleables.materialCalendar);
        // Each index picks one attribute of that styleable; an absent attribute gives resource id
        // 0.
        this.dayStyle = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(3, 0));
        this.yearStyle = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(1, 0));
        this.monthStyle = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(2, 0));
        this.calendarStyle = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(4, 0));
        // This color list only feeds the Paint below.
        ColorStateList paintColors = ThemeColors.getColorStateList(context, obtainStyledAttributes, 6);
        this.selectedDayStyle = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(8, 0));
        this.todayStyle = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(7, 0));
        this.invalidDayStyle = com.google.android.material.datepicker.a_2.a(context, obtainStyledAttributes.getResourceId(9, 0));
        Paint paint = new Paint();
        this.paint = paint;
        // Only the default color is kept, so state-specific colors in the list are not applied.
        paint.setColor(paintColors.getDefaultColor());
        // Must come after every read above, since a recycled TypedArray cannot be read again.
        obtainStyledAttributes.recycle();
    }

    /**
     * Builds a Bundle with action "no_ads_fallback" and the given flow. It sends the Bundle
     * through the shared reporter together with the singleton's version string and the "gmob-apps"
     * tag.
     */
    public static void reportNoAdsFallback(Context context, String str) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "no_ads_fallback");
        bundle.putString("flow", str);
        ClientSingletons singletons = ClientSingletons.instance;
        singletons.reporter.report(context, singletons.versionInfo.version, "gmob-apps", bundle);
    }

    /**
     * The field names do not match the stored values: dayStyle holds the uri, monthStyle the cache
     * key and paint the lock.
     */
    public MobileAdsFactory(String uri, ImageTarget imageTarget, ImageSize imageSize, String cacheKey, DisplayOptions displayOptions, LoadingListener loadingListener, ProgressListener progressListener, ReentrantLock reentrantLock) {
        this.dayStyle = uri;
        this.calendarStyle = imageTarget;
        this.selectedDayStyle = imageSize;
        this.todayStyle = displayOptions;
        this.invalidDayStyle = loadingListener;
        this.yearStyle = progressListener;
        this.paint = reentrantLock;
        this.monthStyle = cacheKey;
    }

    public AppOpenAdLoader createAdLoader(Context context, String str, AdapterCreator adapterCreator) {
        // Passes this factory, the context, str and adapterCreator to an AppOpenAdLoaderCall, runs
        // it with execute(context, false) and casts the result.
        return (AppOpenAdLoader) new AppOpenAdLoaderCall(this, context, str, adapterCreator, 1).execute(context, false);
    }

    public SearchAdManager createBannerAdManager(Context context, AdapterCreator adapterCreator) {
        // Same pattern with SearchAdManagerCall; the result is cast to SearchAdManager, not a
        // banner type.
        return (SearchAdManager) new SearchAdManagerCall(context, adapterCreator, 1).execute(context, false);
    }

    /**
     * Stores the seven ad factories; paint stays null for instances built this way.
     */
    public MobileAdsFactory(AdManagerFactory adManagerFactory, AdLoaderFactory adLoaderFactory, MobileAdsSettingsFactory settingsFactory, NativeAdViewDelegateFactory delegateFactory, RewardedAdFactory rewardedAdFactory, AdOverlayFactory adOverlayFactory, NativeAdViewHolderFactory holderFactory) {
        this.dayStyle = adManagerFactory;
        this.monthStyle = adLoaderFactory;
        this.calendarStyle = settingsFactory;
        this.selectedDayStyle = delegateFactory;
        this.todayStyle = rewardedAdFactory;
        this.invalidDayStyle = adOverlayFactory;
        this.yearStyle = holderFactory;
    }
}
