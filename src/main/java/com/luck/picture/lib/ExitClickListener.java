package com.luck.picture.lib;

import android.view.View;

import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.ExitBottomSheetFragment;

/**
 * The app's click listener on the exit sheet's exit button: it closes the sheet and the whole
 * task, so the app leaves.
 */
public final class ExitClickListener implements View.OnClickListener {
    private final ExitBottomSheetFragment sheet;

    public ExitClickListener(ExitBottomSheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
        sheet.requireActivity().finishAffinity();
    }
}
