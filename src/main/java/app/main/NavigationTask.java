/*
 * Runs one of six follow-up actions on the main activity, chosen by an integer type fixed at
 * construction. Type 0 clears the image loader's memory and disk caches and deletes the Temp
 * folder under the app's files directory. Types 1 to 4 and the fallback report the results of file
 * work, mostly by closing the activity's loader and showing a toast, alert or snackbar. Each
 * loader action reads the activity's dialogUtils field, which must be set first or Intrinsics
 * throws.
 */
package app.main;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import app.files.DialogUtils;
import app.files.DismissCallbackListener;
import app.files.DismissDialogClickListener;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader;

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
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The memory cache is cleared before the disk cache, and each step reads the
                // loader's configuration after checkConfiguration.
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.checkConfiguration();
                imageLoader.configuration.memoryCache.clear();
                ImageLoader imageLoader2 = ImageLoader.getInstance();
                imageLoader2.checkConfiguration();
                imageLoader2.configuration.diskCache.clear();
                // deleteRecursively returns false instead of throwing when something cannot be
                // deleted, and the result is ignored, so a partly deleted Temp folder goes
                // unreported.
                FilesKt.deleteRecursively(new File(mainActivity.getFilesDir(), "Temp"));
                return;
            }
            case 1: {
                MainNavigationActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Long toast (duration 1); this case leaves the loader as it is.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.file_locked), 1).show();
                return;
            }
            case 2: {
                MainNavigationActivity mainActivity2 = activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                DialogUtils dialogUtils = mainActivity2.dialogUtils;
                if (dialogUtils != null) {
                    // Closes the loader with no message.
                    dialogUtils.dismissLoader();
                    return;
                } else {
                    Intrinsics.throwUninitializedProperty("dialogUtils");
                    throw null;
                }
            }
            case 3: {
                MainNavigationActivity mainActivity1 = activity;
                Intrinsics.checkNotNullParameter(mainActivity1, "this$0");
                DialogUtils dialogUtils2 = mainActivity1.dialogUtils;
                if (dialogUtils2 != null) {
                    // The loader is closed before the alert is built, so the alert takes the
                    // loader's place on screen.
                    dialogUtils2.dismissLoader();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity1);
                    builder.setCancelable(true);
                    builder.setMessage("The document cannot be opened because it is corrupted or damaged.");
                    DismissDialogClickListener listener = DismissDialogClickListener.instance;
                    builder.setPositiveButton(android.R.string.ok, listener);
                    builder.setOnDismissListener(new DismissCallbackListener(null));
                    builder.create().show();
                    return;
                }
                Intrinsics.throwUninitializedProperty("dialogUtils");
                throw null;
            }
            case 4: {
                MainNavigationActivity mainActivity4 = activity;
                Intrinsics.checkNotNullParameter(mainActivity4, "this$0");
                DialogUtils dialogUtils3 = mainActivity4.dialogUtils;
                if (dialogUtils3 != null) {
                    // The free-up-space prompt is shown before the loader closes, and the field is
                    // read again for the second call.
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
            // Catches type 5 and any other unlisted value, negatives included.
            default: {
                MainNavigationActivity mainActivity3 = activity;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                // Anchored to the activity's content view; duration 0 is Snackbar.LENGTH_LONG.
                Snackbar.make(mainActivity3.findViewById(android.R.id.content), R.string.error_while_copying, 0).show();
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
