/*
 * Probes whether a PDF is encrypted and opens the matching dialog, with type choosing one of four
 * steps. Types 0 and 1 open the file with PdfReader and no password, then hand the UI step to
 * runOnUiThread. Type 0 posts a PdfFileAction that either opens the file or asks for its password.
 * Type 1 posts another PdfPasswordTask: type 2 for an unprotected file, type 3 for a protected
 * one. Type 2 builds an add-password dialog and the default branch a remove-password dialog, both
 * reusing the rename layout. For those two types the activity must be a MainNavigationActivity.
 */
package app.files.pdf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.exceptions.InvalidPdfException;
import com.itextpdf.text.pdf.PdfReader;

import app.files.DialogUtils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.main.DialogCancelListener;
import app.main.EditTextShowListener;
import app.main.PdfPasswordClickListener;
import app.main.RenameClickListener;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.files.FilesFragment;

public final class PdfPasswordTask implements Runnable {
    /**
     * Selects the branch of run: 0 and 1 probe the file, 2 shows the add-password dialog, any
     * other value the remove-password dialog.
     */
    public final int type;
    public final FilesFragment fragment;
    /**
     * Used to post UI work and, for types 2 and 3, as the dialog context.
     */
    public final FragmentActivity activity;
    public final File pdfFile;

    public PdfPasswordTask(FilesFragment filesFragment, FragmentActivity fragmentActivity, File file, int type) {
        this.type = type;
        this.fragment = filesFragment;
        this.activity = fragmentActivity;
        this.pdfFile = file;
    }

    /**
     * Sets the same fields as the other constructor; only the argument order differs.
     */
    public PdfPasswordTask(File file, FragmentActivity fragmentActivity, FilesFragment filesFragment, int type) {
        this.type = type;
        this.pdfFile = file;
        this.activity = fragmentActivity;
        this.fragment = filesFragment;
    }

    @Override public final void run() {
        switch (this.type) {
            case 0:
                File pdfFile = this.pdfFile;
                FragmentActivity activity = this.activity;
                FilesFragment filesFragment = this.fragment;
                Intrinsics.checkNotNullParameter(pdfFile, "$pdfFile");
                Intrinsics.checkNotNullParameter(activity, "$this_apply");
                Intrinsics.checkNotNullParameter(filesFragment, "this$0");
                String path = pdfFile.getPath();
                Intrinsics.checkNotNullExpressionValue(path, "pdfFile.path");
                // Declared outside the try so the catch blocks can close a reader that opened
                // before the failure.
                PdfReader reader = null;
                boolean isEncrypted;
                try {
                    // Opens without an owner password, so a protected file may fail here with
                    // BadPasswordException instead of reaching isEncrypted.
                    reader = new PdfReader(path, null);
                    isEncrypted = reader.isEncrypted();
                    reader.close();
                } catch (InvalidPdfException e) {
                    e.printStackTrace();
                    if (reader != null) {
                        reader.close();
                    }
                    isEncrypted = false;
                } catch (BadPasswordException e2) {
                    e2.printStackTrace();
                    if (reader != null) {
                        reader.close();
                    }
                    isEncrypted = true;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    if (reader != null) {
                        reader.close();
                    }
                    isEncrypted = true;
                } catch (Throwable th) {
                    if (reader != null) {
                        reader.close();
                    }
                    throw th;
                }
                Runnable action;
                // Not encrypted gives PdfFileAction type 0, which opens directly; encrypted gives
                // type 1, the password prompt.
                if (!isEncrypted) {
                    action = new PdfFileAction(filesFragment, pdfFile, 0);
                } else {
                    action = new PdfFileAction(filesFragment, pdfFile, 1);
                }
                // runOnUiThread posts the action when called off the UI thread and runs it at once
                // when already on it.
                activity.runOnUiThread(action);
                return;
            case 1:
                File pdfFile2 = this.pdfFile;
                FragmentActivity activity2 = this.activity;
                FilesFragment filesFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(pdfFile2, "$pdfFile");
                Intrinsics.checkNotNullParameter(activity2, "$this_apply");
                Intrinsics.checkNotNullParameter(filesFragment2, "this$0");
                String path2 = pdfFile2.getPath();
                Intrinsics.checkNotNullExpressionValue(path2, "pdfFile.path");
                // Same probe as type 0, with the same mapping of exceptions to the encrypted flag.
                PdfReader reader2 = null;
                boolean isEncrypted2;
                try {
                    reader2 = new PdfReader(path2, null);
                    isEncrypted2 = reader2.isEncrypted();
                    reader2.close();
                } catch (InvalidPdfException e4) {
                    e4.printStackTrace();
                    if (reader2 != null) {
                        reader2.close();
                    }
                    isEncrypted2 = false;
                } catch (BadPasswordException e5) {
                    e5.printStackTrace();
                    if (reader2 != null) {
                        reader2.close();
                    }
                    isEncrypted2 = true;
                } catch (Exception e6) {
                    e6.printStackTrace();
                    if (reader2 != null) {
                        reader2.close();
                    }
                    isEncrypted2 = true;
                } catch (Throwable th2) {
                    if (reader2 != null) {
                        reader2.close();
                    }
                    throw th2;
                }
                // Example: a plain PDF yields false, so type 2 follows to add a password. A file
                // that throws BadPasswordException yields true, so type 3 follows to remove one.
                activity2.runOnUiThread(new PdfPasswordTask(filesFragment2, activity2, pdfFile2, !isEncrypted2 ? 2 : 3));
                return;
            case 2:
                FilesFragment filesFragment3 = this.fragment;
                FragmentActivity activity3 = this.activity;
                File pdfFile3 = this.pdfFile;
                Intrinsics.checkNotNullParameter(filesFragment3, "this$0");
                Intrinsics.checkNotNullParameter(activity3, "$this_apply");
                Intrinsics.checkNotNullParameter(pdfFile3, "$pdfFile");
                DialogUtils dialogUtils = filesFragment3.dialogUtils;
                if (dialogUtils != null) {
                    dialogUtils.dismissLoader();
                }
                // Throws ClassCastException unless the activity is a MainNavigationActivity, which
                // the click listener also receives.
                final MainNavigationActivity requireActivity = (MainNavigationActivity)activity3;
                final String path3 = pdfFile3.getPath();
                Intrinsics.checkNotNullExpressionValue(path3, "pdfFile.path");
                // Reuses the rename-file layout; its hint, title and button text are replaced for
                // the password flow.
                View inflate = LayoutInflater.from(requireActivity).inflate(R.layout.dialog_rename_file, null, false);
                final EditText editText = (EditText) inflate.findViewById(R.id.et_file_name);
                editText.setHint(requireActivity.getString(R.string.enter_password));
                ((TextView) inflate.findViewById(R.id.textView3)).setText(requireActivity.getString(R.string.add_password));
                ((MaterialButton) inflate.findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
                final MaterialButton btnSave = (MaterialButton) inflate.findViewById(R.id.btn_save);
                btnSave.setText(requireActivity.getString(R.string.ok));
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity);
                // Sets the custom view on the builder before the dialog is created.
                builder.setView(inflate);
                // Listeners that need the dialog are attached after create, since each takes the
                // built AlertDialog as an argument.
                final AlertDialog dialog = builder.create();
                // Cancel is hidden, but the dialog stays cancelable, so the back key can still
                // close it without saving.
                btnSave.setOnClickListener(new RenameClickListener(editText, requireActivity, dialog, path3, pdfFile3));
                // The show listener gets the edit text with mode 0; the remove-password dialog
                // passes 1.
                dialog.setOnShowListener(new EditTextShowListener(editText, 0));
                Window window = dialog.getWindow();
                // checkNotNull throws if the dialog has no window, so the soft-input mode is
                // always set before show.
                Intrinsics.checkNotNull(window);
                window.setSoftInputMode(5);
                dialog.show();
                return;
            default:
                FilesFragment filesFragment4 = this.fragment;
                FragmentActivity activity4 = this.activity;
                File pdfFile4 = this.pdfFile;
                Intrinsics.checkNotNullParameter(filesFragment4, "this$0");
                Intrinsics.checkNotNullParameter(activity4, "$this_apply");
                Intrinsics.checkNotNullParameter(pdfFile4, "$pdfFile");
                DialogUtils dialogUtils2 = filesFragment4.dialogUtils;
                if (dialogUtils2 != null) {
                    dialogUtils2.dismissLoader();
                }
                final MainNavigationActivity requireActivity2 = (MainNavigationActivity)activity4;
                final String path4 = pdfFile4.getPath();
                Intrinsics.checkNotNullExpressionValue(path4, "pdfFile.path");
                View inflate2 = LayoutInflater.from(requireActivity2).inflate(R.layout.dialog_rename_file, null, false);
                final EditText editText2 = (EditText) inflate2.findViewById(R.id.et_file_name);
                editText2.setHint(requireActivity2.getString(R.string.enter_password));
                ((TextView) inflate2.findViewById(R.id.textView3)).setText(requireActivity2.getString(R.string.remove_password));
                final MaterialButton btnSave2 = (MaterialButton) inflate2.findViewById(R.id.btn_save);
                final MaterialButton btnCancel = (MaterialButton) inflate2.findViewById(R.id.btn_cancel);
                final ProgressBar progressBar = (ProgressBar) inflate2.findViewById(R.id.progress_bar);
                btnSave2.setText(requireActivity2.getString(R.string.ok));
                AlertDialog.Builder builder2 = new AlertDialog.Builder(requireActivity2);
                builder2.setView(inflate2);
                // Not cancelable, so the back key does not close it; the cancel button gets a
                // DialogCancelListener for this dialog instead.
                builder2.setCancelable(false);
                final AlertDialog dialog2 = builder2.create();
                // Unlike type 2, the save listener also receives the progress bar and both
                // buttons.
                btnSave2.setOnClickListener(new PdfPasswordClickListener(editText2, requireActivity2, progressBar, btnSave2, btnCancel, path4, pdfFile4, dialog2));
                btnCancel.setOnClickListener(new DialogCancelListener(dialog2, 0));
                dialog2.setOnShowListener(new EditTextShowListener(editText2, 1));
                Window window2 = dialog2.getWindow();
                Intrinsics.checkNotNull(window2);
                window2.setSoftInputMode(5);
                dialog2.show();
                return;
        }
    }
}
