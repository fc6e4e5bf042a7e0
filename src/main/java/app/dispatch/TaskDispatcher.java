package app.dispatch;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Ref;

import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.SaveBottomSheet;
import zalrorio.camscanner.documentscanner.scannerapp.ui.IntroScreenActivity;

/**
 * The app's observers that several screens hand to their view models' LiveData. Role
 * IntroScreenActivity: the billing load state decides whether the intro leads to the main screen
 * (state loaded) or to the purchase screen. Role SaveBottomSheet: the purchase state decides whether
 * the Max quality and the PDF without the watermark line are open (purchased). Role Ref.ObjectRef
 * (the crop screen): the folder name that the crop view model posts is kept in the holder, where
 * the crop result's observer reads it.
 */
public final class TaskDispatcher implements Observer {
    private final Object target;

    public TaskDispatcher(IntroScreenActivity activity) {
        this.target = activity;
    }

    public TaskDispatcher(SaveBottomSheet sheet) {
        this.target = sheet;
    }

    public TaskDispatcher(Ref.ObjectRef<String> folderName) {
        this.target = folderName;
    }

    @Override
    public void onChanged(Object value) {
        if (target instanceof SaveBottomSheet) {
            ((SaveBottomSheet) target).isLocked = Boolean.TRUE.equals(value);
        }
        if (target instanceof IntroScreenActivity) {
            ((IntroScreenActivity) target).mainAfterIntro = Boolean.TRUE.equals(value);
        } else if (target instanceof Ref.ObjectRef) {
            ((Ref.ObjectRef<Object>) target).element = value;
        }
    }
}
