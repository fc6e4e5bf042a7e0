package unnamed;

import zalrorio.camscanner.documentscanner.scannerapp.ui.setting.SettingFragment;

/** A tap on the highlighted purchase card opens the purchase screen, as the card itself does. */
public final class ShowcaseStepListener implements Runnable {
    public final SettingFragment fragment;

    public ShowcaseStepListener(int kind, SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.openPurchaseScreen();
    }
}
