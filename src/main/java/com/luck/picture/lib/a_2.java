package com.luck.picture.lib;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.main.RenameCallback;

/**
 * Delete button of the crop screen's delete dialog: closes the dialog and reports the deletion.
 */
public final class a_2 implements View.OnClickListener {
    private final RenameCallback callback;
    private final AlertDialog dialog;

    public a_2(RenameCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        callback.onFileDeleted();
    }
}
