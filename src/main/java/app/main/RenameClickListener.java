/*
 * Runs one of four dialog actions on click, chosen by the kind each constructor sets: kind 0
 * checks a PDF password, kind 1 deletes a file or an item's folder, kind 2 renames a PDF, and kind
 * 3 renames a home item. The five Object fields hold different things for each kind, and onClick
 * casts them back. For this reason, every branch must read the fields in the same layout its
 * constructor used. In the error cases the dialog stays open with a message on the field. The
 * success paths dismiss the dialog.
 */
package app.main;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import background.TaskRunnable;
import app.files.FileUtils;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class RenameClickListener implements View.OnClickListener {
    /**
     * Holds the name or password field for kinds 0, 2 and 3, and the callback for kind 1.
     */
    public final Object input;
    public final Object subject;
    public final AlertDialog dialog;
    public final Object owner;
    public final Object payload;
    public final int kind;

    /**
     * Kind 2: subject is the PDF, owner is the FileUtils, payload is the callback.
     */
    public RenameClickListener(EditText editText, File pdfFile, AlertDialog alertDialog, FileUtils fileUtils, RenameCallback fileListener) {
        this.kind = 2;
        this.input = editText;
        this.subject = pdfFile;
        this.dialog = alertDialog;
        this.owner = fileUtils;
        this.payload = fileListener;
    }

    /**
     * Kind 0: owner is the activity, payload is the file path string, subject is the file.
     */
    public RenameClickListener(EditText etFilePassword, MainNavigationActivity activity, AlertDialog alertDialog, String filePath, File file) {
        this.kind = 0;
        this.input = etFilePassword;
        this.owner = activity;
        this.dialog = alertDialog;
        this.payload = filePath;
        this.subject = file;
    }

    /**
     * Kind 3, handled by the default branch, which also catches any kind above 2.
     */
    public RenameClickListener(EditText editText, HomeTable homeTable, AlertDialog alertDialog, RenameCallback fileListener, Activity activity) {
        this.kind = 3;
        this.input = editText;
        this.owner = homeTable;
        this.dialog = alertDialog;
        this.payload = fileListener;
        this.subject = activity;
    }

    /**
     * Kind 1: the callback goes into input and the HomeTable into payload, unlike the other
     * constructors.
     */
    public RenameClickListener(File file, RenameCallback fileListener, AlertDialog alertDialog, Activity activity, HomeTable homeTable) {
        this.kind = 1;
        this.subject = file;
        this.input = fileListener;
        this.dialog = alertDialog;
        this.owner = activity;
        this.payload = homeTable;
    }

    @Override
    public final void onClick(View view) {
        // Shown when the name is empty. Kinds 2 and 3 replace it when the target name is already
        // taken.
        String error = "Enter file name";
        switch (kind) {
            case 0 : {
                EditText etFilePassword = (EditText) this.input;
                MainNavigationActivity activity = (MainNavigationActivity) this.owner;
                AlertDialog alertDialog = this.dialog;
                String filePath = (String) this.payload;
                File file = (File) this.subject;
                CharSequence text = etFilePassword.getText();
                if (text.length() == 0) {
                    etFilePassword.setError(activity.getString(R.string.enter_password));
                } else {
                    // The loader is shown and the dialog closed before the thread starts, so the
                    // user sees progress while TaskRunnable works.
                    activity.dialogUtils.showLoader(activity);
                    alertDialog.dismiss();
                    new Thread(new TaskRunnable(activity, filePath, etFilePassword, file)).start();
                }
                return;
            }
            case 1 : {
                File target = (File) this.subject;
                RenameCallback fileListener = (RenameCallback) this.input;
                AlertDialog alertDialog = this.dialog;
                Activity activity = (Activity) this.owner;
                HomeTable homeTable = (HomeTable) this.payload;
                File deleted = null;
                if (target != null) {
                    // The return value of delete is ignored. Existence is checked instead, with
                    // the canonical path tried next and then Context.deleteFile, which removes a
                    // file of that name from the app's private files directory.
                    target.delete();
                    if (target.exists()) {
                        try {
                            target.getCanonicalFile().delete();
                        } catch (IOException e) {
                            // Rethrows the IOException from getCanonicalFile unwrapped, so it
                            // leaves onClick uncaught.
                            throw sneakyThrow(e);
                        }
                        if (target.exists()) {
                            activity.getApplicationContext().deleteFile(target.getName());
                        }
                    }
                    // Set even if every delete attempt failed, so the HomeTable fallback below
                    // runs only when no file was given.
                    deleted = target;
                }
                // Removes the whole folder that holds the item's PDF. For example, /x/doc/a.pdf
                // removes /x/doc and all of its contents.
                if (deleted == null && homeTable != null) {
                    String filePath = homeTable.getPdfPath();
                    if (filePath != null) {
                        String parent = new File(filePath).getParent();
                        if (parent != null && FilesKt.deleteRecursively(new File(parent))) {
                            fileListener.onFileDeleted();
                        }
                    }
                }
                // Called whether or not anything was deleted. After a successful recursive delete
                // the callback has therefore run twice.
                fileListener.onFileDeleted();
                alertDialog.dismiss();
                return;
            }
            case 2 : {
                EditText etName = (EditText) this.input;
                File pdfFile = (File) this.subject;
                AlertDialog alertDialog = this.dialog;
                FileUtils fileUtils = (FileUtils) this.owner;
                RenameCallback fileListener = (RenameCallback) this.payload;
                String newName = etName.getText().toString();
                if (newName.length() != 0) {
                    // Comparing with the current base name lets an unchanged name close the dialog
                    // without touching the file.
                    if (newName.equals(FilesKt.getNameWithoutExtension(pdfFile))) {
                        alertDialog.dismiss();
                        return;
                    }
                    // The target is parent, name and the file's extension; for example, /docs and "scan" give
                    // /docs/scan.pdf.
                    String newPath = pdfFile.getParent() + "/" + newName + "." + FilesKt.getExtension(pdfFile);
                    if (!new File(newPath).exists()) {
                        fileListener.onPdfRenamed(fileUtils.renameFile(pdfFile, StringsKt.trim((CharSequence) etName.getText().toString()).toString(), true));
                        alertDialog.dismiss();
                        return;
                    }
                    // Falls through to setError below, so the dialog stays open.
                    error = "File Already exist";
                }
                etName.setError(error);
                return;
            }
            default: {
                EditText etName = (EditText) this.input;
                HomeTable homeTable = (HomeTable) this.owner;
                AlertDialog alertDialog = this.dialog;
                RenameCallback fileListener = (RenameCallback) this.payload;
                Activity activity = (Activity) this.subject;
                String newName = etName.getText().toString();
                if (newName.length() != 0) {
                    // Compares against the stored display name. An equal name closes the dialog
                    // with no change.
                    if (newName.equals(homeTable.getFileName())) {
                        alertDialog.dismiss();
                        return;
                    }
                    String trimmedName = StringsKt.trim((CharSequence) etName.getText().toString()).toString();
                    // PDF items are renamed through their stored PDF path. Other items are folders
                    // under the app's files directory at Filter/<name>.
                    if (homeTable.isPdfFile()) {
                        String tempPdfPath = homeTable.getPdfPath();
                        Objects.requireNonNull(tempPdfPath);
                        File tempPdfFile = new File(tempPdfPath);
                        if (!tempPdfFile.exists()) {
                            alertDialog.dismiss();
                            return;
                        }
                        String path = tempPdfFile.getPath();
                        String pathForIndex = tempPdfFile.getPath();
                        // Keeps everything before the last '/'; /a/b/c.pdf gives /a/b. A path with
                        // no '/' makes substring throw StringIndexOutOfBoundsException.
                        String folder = path.substring(0, pathForIndex.lastIndexOf('/'));
                        // The new name always gets a .pdf suffix, whatever the old file's
                        // extension was.
                        File renamedFile = new File(folder + "/" + trimmedName + ".pdf");
                        if (!renamedFile.exists()) {
                            // If renameTo returns false, the callback is skipped, but the dialog
                            // is still dismissed.
                            if (tempPdfFile.renameTo(renamedFile)) {
                                fileListener.onFileRenamed(trimmedName);
                            }
                            alertDialog.dismiss();
                            return;
                        }
                        error = "Already exists";
                    } else {
                        File filterFolder = new File(activity.getFilesDir(), "Filter/" + homeTable.getFileName());
                        if (!filterFolder.exists()) {
                            alertDialog.dismiss();
                            return;
                        }
                        File renamedFolder = new File(activity.getFilesDir(), "Filter/" + trimmedName);
                        if (!renamedFolder.exists()) {
                            // As with the PDF path, a failed rename skips onFolderRenamed but
                            // still dismisses the dialog.
                            if (filterFolder.renameTo(renamedFolder)) {
                                fileListener.onFolderRenamed(trimmedName);
                            }
                            alertDialog.dismiss();
                            return;
                        }
                        error = "Already exists";
                    }
                }
                etName.setError(error);
                return;
            }
        }
    }

    // rethrows a checked exception unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged. Because the method
        // is declared to return RuntimeException, call sites can write throw sneakyThrow(e) and
        // end that code path.
        throw (T) thrown;
    }
}
