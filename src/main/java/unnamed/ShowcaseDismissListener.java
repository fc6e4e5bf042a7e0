package unnamed;

import zalrorio.camscanner.documentscanner.scannerapp.ui.setting.SettingFragment;

/** Records that the purchase-banner showcase was seen, so the settings tab shows it once. */
public final class ShowcaseDismissListener implements Runnable {
    public final SettingFragment fragment;

    public ShowcaseDismissListener(int kind, SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.preferenceAdapter.editor.putBoolean("SETTING_PUR_BANNER_SHOWN", true).commit();
    }
}
