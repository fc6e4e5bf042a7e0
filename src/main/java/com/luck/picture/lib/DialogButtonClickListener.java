package com.luck.picture.lib;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.files.DialogUtils;
import app.main.RenameCallback;

/**
 * Cancel button of the password dialog: closes the dialog, then tells the callback through
 * onConfirm, which the screens use to leave the protected file. Role RenameCallback: the Delete
 * button of the crop screen's delete dialog closes the dialog and reports the deletion.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final DialogUtils dialogUtils;
    private final DialogUtils.DialogCallback callback;
    private final RenameCallback deleteCallback;

    public DialogButtonClickListener(AlertDialog dialog, DialogUtils.DialogCallback callback) {
        this.dialog = dialog;
        this.dialogUtils = null;
        this.callback = callback;
        this.deleteCallback = null;
    }

    public DialogButtonClickListener(DialogUtils.DialogCallback callback, DialogUtils dialogUtils) {
        this.dialog = null;
        this.dialogUtils = dialogUtils;
        this.callback = callback;
        this.deleteCallback = null;
    }

    public DialogButtonClickListener(RenameCallback deleteCallback, AlertDialog dialog) {
        this.dialog = dialog;
        this.dialogUtils = null;
        this.callback = null;
        this.deleteCallback = deleteCallback;
    }

    @Override
    public void onClick(View view) {
        if (deleteCallback != null) {
            dialog.dismiss();
            deleteCallback.onFileDeleted();
            return;
        }
        if (dialogUtils != null) {
            dialogUtils.dismissPasswordDialog();
        } else {
            dialog.dismiss();
        }
        callback.onConfirm();
    }
}
