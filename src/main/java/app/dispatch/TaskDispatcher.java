package app.dispatch;

import androidx.lifecycle.Observer;

import zalrorio.camscanner.documentscanner.scannerapp.ui.IntroScreenActivity;

/**
 * The app's observers that several screens hand to their view models' LiveData. Role
 * IntroScreenActivity: the billing load state decides whether the intro leads to the main screen
 * (state loaded) or to the purchase screen.
 */
public final class TaskDispatcher implements Observer {
    private final Object target;

    public TaskDispatcher(IntroScreenActivity activity) {
        this.target = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (target instanceof IntroScreenActivity) {
            ((IntroScreenActivity) target).mainAfterIntro = Boolean.TRUE.equals(value);
        }
    }
}
