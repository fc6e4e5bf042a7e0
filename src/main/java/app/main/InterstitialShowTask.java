/*
 * Shows the shared AdMob interstitial, then opens a PDF file with the page range, position and
 * flag this task was built with. The AdManager singleton is created on first use. Opening the file
 * is handed to a PasswordSubmitListener, which calls the activity's showDialogThenOpenPdf whether
 * the ad is dismissed or fails to show.
 */
package app.main;

import java.io.File;

import app.files.AdManager;
import kotlin.jvm.internal.Intrinsics;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;

public final class InterstitialShowTask implements Runnable {
    public final MainNavigationActivity activity;

    public final Integer endIndex;

    public final File file;

    public final int position;

    public final boolean showAd;

    public final Integer startIndex;

    public InterstitialShowTask(final MainNavigationActivity mainNavigationActivity, final File file, final Integer num, final Integer num2, final int position, final boolean b) {
        this.activity = mainNavigationActivity;
        this.file = file;
        this.startIndex = num;
        this.endIndex = num2;
        this.position = position;
        this.showAd = b;
    }

    @Override
    public final void run() {
        MainNavigationActivity activity = this.activity;
        File file = this.file;
        Integer startIndex = this.startIndex;
        Integer endIndex = this.endIndex;
        int position = this.position;
        boolean showAd = this.showAd;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        AdManager adManager = AdManager.instance;
        // startIndex and endIndex may be null and are passed on unchecked.
        adManager.showAdmobAd(activity, new PasswordSubmitListener(activity, file, startIndex, endIndex, position, showAd));
    }
}
