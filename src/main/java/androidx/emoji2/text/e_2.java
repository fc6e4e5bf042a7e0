package androidx.emoji2.text;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.ui.home.HomeFragment;

/**
 * Home's "edit pages" of a PDF document, run on a worker thread: back on the UI thread the loader
 * goes and the crop screen opens with the PDF's pages (it asks for a password itself when the
 * file has one).
 */
public final class e_2 implements Runnable {
    private final File pdfFile;
    private final FragmentActivity activity;
    private final HomeFragment fragment;

    public e_2(File pdfFile, FragmentActivity activity, HomeFragment fragment) {
        this.pdfFile = pdfFile;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            fragment.pdfHelper.dismissLoader();
            HomeFragment.startCrop(fragment, pdfFile, null);
        });
    }
}
