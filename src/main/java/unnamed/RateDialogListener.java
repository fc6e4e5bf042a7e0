package unnamed;

import zalrorio.camscanner.documentscanner.scannerapp.ui.setting.SettingFragment;

/** Rating leaves for the store: the return refreshes the settings tab, as after sharing. */
public final class RateDialogListener implements Runnable {
    public final SettingFragment fragment;

    public RateDialogListener(int kind, SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshOnResume = true;
        fragment.preferenceAdapter.setRefreshPending(false);
    }
}
