package com.luck.picture.lib;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.files.DialogUtils;

/**
 * Cancel button of the password dialog: closes the dialog, then tells the callback through
 * onConfirm, which the screens use to leave the protected file.
 */
public final class a_2 implements View.OnClickListener {
    private final AlertDialog dialog;
    private final DialogUtils dialogUtils;
    private final DialogUtils.DialogCallback callback;

    public a_2(AlertDialog dialog, DialogUtils.DialogCallback callback) {
        this.dialog = dialog;
        this.dialogUtils = null;
        this.callback = callback;
    }

    public a_2(DialogUtils.DialogCallback callback, DialogUtils dialogUtils) {
        this.dialog = null;
        this.dialogUtils = dialogUtils;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (dialogUtils != null) {
            dialogUtils.dismissPasswordDialog();
        } else {
            dialog.dismiss();
        }
        callback.onConfirm();
    }
}
