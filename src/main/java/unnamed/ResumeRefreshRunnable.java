package unnamed;

import zalrorio.camscanner.documentscanner.scannerapp.ui.setting.SettingFragment;

/** Back from the share sheet, the store or the subscriptions page: the refresh is pending again. */
public final class ResumeRefreshRunnable implements Runnable {
    public final SettingFragment fragment;

    public ResumeRefreshRunnable(SettingFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.preferenceAdapter.setRefreshPending(true);
    }
}
