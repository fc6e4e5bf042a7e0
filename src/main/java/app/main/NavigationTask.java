package app.main;

import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import app.files.DialogUtils;
import app.files.DismissCallbackListener;
import app.files.DismissDialogClickListener;

import java.io.File;

import fileutils.FileHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader;

/**
 * Work posted back to MainNavigationActivity, chosen by type. 0 clears caches and Temp, 1 shows a
 * file-locked toast, 2 hides the loader, 3 swaps the loader for a corrupted-document alert, 4
 * offers to free space, and any other value reports a copy error.
 */
public final class NavigationTask implements Runnable {
    public final int type;

    public final MainNavigationActivity activity;

    public NavigationTask(MainNavigationActivity mainNavigationActivity, int i) {
        this.type = i;
        this.activity = mainNavigationActivity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Clears the image loader caches and the temporary files
                MainNavigationActivity mainActivity = this.activity;
                int i = MainNavigationActivity.ZERO;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ImageLoader imageLoader = ImageLoader.d();
                imageLoader.a();
                imageLoader.a.i.clear();
                ImageLoader imageLoader2 = ImageLoader.d();
                imageLoader2.a();
                imageLoader2.a.j.clear();
                // The Temp folder sits under getFilesDir(), the app's internal storage.
                FileHelpersKt.deleteRecursively(new File(mainActivity.getFilesDir(), "Temp"));
                return;
            }
            case 1: {
                MainNavigationActivity mainActivity = this.activity;
                int i2 = MainNavigationActivity.ZERO;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.file_locked), 1).show();
                return;
            }
            case 2: {
                MainNavigationActivity mainActivity2 = activity;
                int i3 = MainNavigationActivity.ZERO;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                DialogUtils dialogUtils = mainActivity2.dialogUtils;
                if (dialogUtils != null) {
                    dialogUtils.dismissLoader();
                    return;
                } else {
                    // This path is taken when dialogUtils was never set. If the helper returned,
                    // throw null would still end the branch, with a NullPointerException.
                    Intrinsics.throwUninitializedProperty("dialogUtils");
                    throw null;
                }
            }
            case 3: {
                MainNavigationActivity mainActivity1 = activity;
                int i4 = MainNavigationActivity.ZERO;
                Intrinsics.checkNotNullParameter(mainActivity1, "this$0");
                DialogUtils dialogUtils2 = mainActivity1.dialogUtils;
                if (dialogUtils2 != null) {
                    // The loader is dismissed first, then the alert is shown over the activity.
                    dialogUtils2.dismissLoader();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity1);
                    AlertController.AlertParams params = builder.a;
                    params.k = true;
                    // This is the same alert as mode 1 of DialogResultTask; keep the text and
                    // listeners in step.
                    params.f = "The document cannot be opened because it is corrupted or damaged.";
                    DismissDialogClickListener listener = DismissDialogClickListener.instance;
                    params.g = params.a.getText(android.R.string.ok);
                    AlertController.AlertParams params2 = builder.a;
                    params2.h = listener;
                    params2.l = new DismissCallbackListener(null);
                    builder.a().show();
                    return;
                }
                Intrinsics.throwUninitializedProperty("dialogUtils");
                throw null;
            }
            case 4: {
                MainNavigationActivity mainActivity4 = activity;

                int i5 = MainNavigationActivity.ZERO;
                Intrinsics.checkNotNullParameter(mainActivity4, "this$0");
                DialogUtils dialogUtils3 = mainActivity4.dialogUtils;
                if (dialogUtils3 != null) {
                    // The free-space dialog opens before the loader is dismissed. dialogUtils is
                    // read a second time, and that read throws too if the field is unset.
                    dialogUtils3.showFreeUpSpaceDialog(mainActivity4);
                    DialogUtils dialogUtils4 = mainActivity4.dialogUtils;
                    if (dialogUtils4 != null) {
                        dialogUtils4.dismissLoader();
                        return;
                    } else {
                        Intrinsics.throwUninitializedProperty("dialogUtils");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedProperty("dialogUtils");
                    throw null;
                }
            }
            default: {
                MainNavigationActivity mainActivity3 = activity;

                int i6 = MainNavigationActivity.ZERO;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                // Duration 0 is Snackbar.LENGTH_LONG. The bar is attached to the activity's
                // content view.
                Snackbar.make(mainActivity3.findViewById(android.R.id.content), R.string.error_while_copying, 0).k();
                DialogUtils dialogUtils5 = mainActivity3.dialogUtils;
                if (dialogUtils5 != null) {
                    dialogUtils5.dismissLoader();
                    return;
                } else {
                    Intrinsics.throwUninitializedProperty("dialogUtils");
                    throw null;
                }
            }
        }
    }
}
