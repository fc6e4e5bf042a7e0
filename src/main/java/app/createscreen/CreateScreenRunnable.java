/*
 * Wraps each ad-showing request from the create screen as a Runnable to be run later. taskType
 * picks the ad network: 4 shows an AdMob ad through CreateScreenAdListener, while 0 to 3 and every
 * other value show a Facebook ad through InterstitialDismissListener. Both listeners end in the
 * same pendingAction dispatch on the screen, so what happens after the ad depends on what the
 * screen queued, not on taskType.
 */
package app.createscreen;

import app.files.AdManager;

import zalrorio.camscanner.documentscanner.scannerapp.ui.createscreen.FileCreateScreen;

import kotlin.jvm.internal.Intrinsics;

public final class CreateScreenRunnable implements Runnable {
    /**
     * Only 4 is treated differently; every other value behaves identically.
     */
    public final int taskType;
    public final FileCreateScreen screen;

    public CreateScreenRunnable(FileCreateScreen fileCreateScreen, int i) {
        this.taskType = i;
        this.screen = fileCreateScreen;
    }

    /**
     * Each branch lazily creates the shared AdManager.instance on first use and reuses it
     * afterwards. For example, the first run of any case creates it, and later runs of any case
     * reuse that same object.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                FileCreateScreen fileCreateScreen = this.screen;
                int i = FileCreateScreen.classInitMarker;
                Intrinsics.checkNotNullParameter(fileCreateScreen, "this$0");
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                AdManager adManager = AdManager.instance;
                // Guards the local read of the static field; it passes because the field was just
                // assigned whenever it was null.
                Intrinsics.checkNotNull(adManager);
                adManager.showFacebookAd(new InterstitialDismissListener(fileCreateScreen));
                return;
            case 1:
                FileCreateScreen fileCreateScreen2 = this.screen;
                int i2 = FileCreateScreen.classInitMarker;
                Intrinsics.checkNotNullParameter(fileCreateScreen2, "this$0");
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                AdManager adManager2 = AdManager.instance;
                Intrinsics.checkNotNull(adManager2);
                adManager2.showFacebookAd(new InterstitialDismissListener(fileCreateScreen2));
                return;
            case 2:
                FileCreateScreen fileCreateScreen3 = this.screen;
                int i3 = FileCreateScreen.classInitMarker;
                Intrinsics.checkNotNullParameter(fileCreateScreen3, "this$0");
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                AdManager adManager3 = AdManager.instance;
                Intrinsics.checkNotNull(adManager3);
                adManager3.showFacebookAd(new InterstitialDismissListener(fileCreateScreen3));
                return;
            case 3:
                FileCreateScreen fileCreateScreen4 = this.screen;
                int i4 = FileCreateScreen.classInitMarker;
                Intrinsics.checkNotNullParameter(fileCreateScreen4, "this$0");
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                AdManager adManager4 = AdManager.instance;
                Intrinsics.checkNotNull(adManager4);
                adManager4.showFacebookAd(new InterstitialDismissListener(fileCreateScreen4));
                return;
            case 4:
                FileCreateScreen fileCreateScreen5 = this.screen;
                int i5 = FileCreateScreen.classInitMarker;
                Intrinsics.checkNotNullParameter(fileCreateScreen5, "this$0");
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                AdManager adManager5 = AdManager.instance;
                Intrinsics.checkNotNull(adManager5);
                // The AdMob call needs the screen itself as well as the listener, unlike
                // showFacebookAd, which takes only the listener.
                adManager5.showAdmobAd(fileCreateScreen5, new CreateScreenAdListener(fileCreateScreen5));
                return;
            default:
                FileCreateScreen fileCreateScreen6 = this.screen;
                int i6 = FileCreateScreen.classInitMarker;
                Intrinsics.checkNotNullParameter(fileCreateScreen6, "this$0");
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                AdManager adManager6 = AdManager.instance;
                Intrinsics.checkNotNull(adManager6);
                adManager6.showFacebookAd(new InterstitialDismissListener(fileCreateScreen6));
                return;
        }
    }
}
