package androidx.emoji2.text;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.home.HomeFragment;

/**
 * Home's "edit pages" of a PDF document, run on a worker thread: back on the UI thread the loader
 * goes and the crop screen opens with the PDF's pages (it asks for a password itself when the
 * file has one). Role CropImagesActivity: renders the pages of a protected PDF with the password
 * the user gave.
 */
public final class PdfPagesTask implements Runnable {
    private final File pdfFile;
    private final FragmentActivity activity;
    private final HomeFragment fragment;
    private final CropImagesActivity cropActivity;
    private final String password;

    public PdfPagesTask(File pdfFile, FragmentActivity activity, HomeFragment fragment) {
        this.pdfFile = pdfFile;
        this.activity = activity;
        this.fragment = fragment;
        this.cropActivity = null;
        this.password = null;
    }

    public PdfPagesTask(CropImagesActivity activity, File file, String password) {
        this.pdfFile = file;
        this.activity = null;
        this.fragment = null;
        this.cropActivity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        if (cropActivity != null) {
            cropActivity.cropImageViewModel.getPagesFromPdf(pdfFile.getPath(), password);
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.pdfHelper.dismissLoader();
            HomeFragment.startCrop(fragment, pdfFile, null);
        });
    }
}
