package unnamed;

import android.widget.CompoundButton;

import zalrorio.camscanner.documentscanner.scannerapp.ui.setting.SettingFragment;

/**
 * The settings switches: kind 0 stores whether the app opens on the camera (CAMERA_HOME_SCREEN);
 * kind 1, HD scanning, is a premium feature, so turning it on opens the purchase screen.
 */
public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;
    public final int kind;

    public SettingToggleListener(SettingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (kind == 0) {
            fragment.preferenceAdapter.editor.putBoolean("CAMERA_HOME_SCREEN", isChecked).commit();
        } else if (isChecked) {
            fragment.openPurchaseScreen();
        }
    }
}
