/*
 * Sets up process-wide services once when the app process starts: the Audience Network and Mobile
 * Ads SDKs, the AdManager singleton, and the image loader with its cache settings. It then
 * registers itself with PictureAppMaster as the IApp, so the picture library can ask it for a
 * context and a picture selector engine. Last, it reapplies the theme and language saved in
 * preferences.
 */
package zalrorio.camscanner.documentscanner.scannerapp;

import android.app.Application;
import android.content.Context;

import app.files.AdManager;
import app.files.PreferenceAdapter;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;

import engine.PictureSelectorEngineImpl;

import unnamed.LanguageSelectListener;
import unnamed.ThemeChangeListener;

import engine.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader;

public class MyApplication extends Application implements IApp {
    /** The app's ad manager, whose cached interstitials the offer screens show on leaving. */
    public AdManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize( this );

        MobileAds.initialize(this);
        adManager = AdManager.getInstance();

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();

        // The config above sets worker priority to Thread.NORM_PRIORITY - 2 = 5 - 2 = 3 and a disk
        // cache of 50 * 1024 * 1024 = 52,428,800 bytes, with MD5-named cache files and tasks taken
        // in LIFO order.
        ImageLoader.getInstance().init(config);
        PictureAppMaster.getInstance().setApp(this);

        // The theme and language chosen in Settings, applied at each start as when they were chosen.
        PreferenceAdapter preferences = PreferenceAdapter.getInstance(this);
        // The theme value is passed on even when no theme was saved; only the language step is
        // skipped when its value is null.
        ThemeChangeListener.apply(preferences.getString("APP_THEME"));
        String language = preferences.getString("APP_LANGUAGE");
        if (language != null) {
            LanguageSelectListener.apply(language);
        }
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // Builds a new engine on every call rather than reusing one.
        return new PictureSelectorEngineImpl();
    }
}
