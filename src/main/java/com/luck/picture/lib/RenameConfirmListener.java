package com.luck.picture.lib;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.main.RenameCallback;
import zalrorio.camscanner.documentscanner.scannerapp.R;

/**
 * The app's OK button of the filter screen's rename dialog (the minifier put it in this package):
 * an empty name is refused with an error on the field; any other name goes to the callback and
 * the dialog closes.
 */
public final class RenameConfirmListener implements View.OnClickListener {
    public final EditText editText;
    public final RenameCallback callback;
    public final AlertDialog dialog;

    public RenameConfirmListener(EditText editText, RenameCallback callback, AlertDialog dialog) {
        this.editText = editText;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = editText.getText().toString().trim();
        if (name.isEmpty()) {
            editText.setError(editText.getContext().getString(R.string.enter_file_name));
            return;
        }
        callback.onFileRenamed(name);
        dialog.dismiss();
    }
}
