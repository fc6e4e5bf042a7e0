package androidx.emoji2.text;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;

/**
 * Renders the pages of a protected PDF with the password the user gave.
 */
public final class e_2 implements Runnable {
    private final CropImagesActivity activity;
    private final File file;
    private final String password;

    public e_2(CropImagesActivity activity, File file, String password) {
        this.activity = activity;
        this.file = file;
        this.password = password;
    }

    @Override
    public void run() {
        activity.cropImageViewModel.getPagesFromPdf(file.getPath(), password);
    }
}
