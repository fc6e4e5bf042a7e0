package runnables;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.File;

import ads.AdEventListener;
import app.files.DialogUtils;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfBackCallback;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfCloseCallback;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfPasswordCallback;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity;

/**
 * The viewer's steps, chosen by type. 0 (worker, at start) loads the back-press interstitial for
 * users who have not bought the app; 1 (worker) opens the pages of the shown PDF on the crop
 * screen; 2 (after the ad-loading pause) shows that interstitial and leaves; 4 shows the stored
 * document that IdImageLoader read; 5 tells that its file is gone; 7, 8, 9 and 10 follow the probe
 * of a PDF sent from another app: readable, password needed, damaged, unreadable.
 */
public final class PdfViewerTask implements Runnable {
    public final PdfViewerActivity activity;
    public final int type;

    public PdfViewerTask(PdfViewerActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        final PdfViewerActivity viewer = activity;
        switch (type) {
            case 0:
                viewer.setPurchased(viewer.adapterManager.isAppPurchased());
                if (!viewer.isPurchased()) {
                    viewer.runOnUiThread(() -> {
                        viewer.setAdShown(true);
                        viewer.adUtils.loadAd(viewer.getString(R.string.admob_read_inter), new AdEventListener() {});
                    });
                }
                return;
            case 1: {
                final File file = new File(viewer.getCurrentPath());
                viewer.runOnUiThread(() -> {
                    viewer.dialogUtils.dismissLoader();
                    viewer.openCropActivity(file, viewer.getPassword());
                });
                return;
            }
            case 2:
                if (viewer.dialogUtils.adLoadingDialog != null) viewer.dialogUtils.adLoadingDialog.dismiss();
                viewer.adUtils.showAd(viewer, new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        viewer.finishWithResult();
                    }
                });
                return;
            case 4: {
                HomeTable record = viewer.getPdfFileEntity();
                if (record == null || record.getPdfPath() == null) {
                    viewer.finish();
                    return;
                }
                viewer.setCurrentPath(record.getPdfPath());
                viewer.setCurrentFile(new File(record.getPdfPath()));
                viewer.loadPdf();
                return;
            }
            case 5:
                showMessage(R.string.pdf_file_not_found, new PdfCloseCallback(viewer));
                return;
            case 7:
                viewer.loadPdf();
                return;
            case 8:
                viewer.progressBar.setVisibility(View.GONE);
                viewer.dialogUtils.showPasswordDialog(viewer, new File(viewer.getCurrentPath()), new PdfPasswordCallback(viewer));
                return;
            default:
                showMessage(type == 9 ? R.string.pdf_corrupted : R.string.pdf_cannot_open, new PdfBackCallback(viewer));
        }
    }

    /** A message whose OK, or any other way of closing it, closes the viewer too. */
    private void showMessage(int message, DialogUtils.DialogCallback onClose) {
        if (activity.isFinishing()) return;
        activity.progressBar.setVisibility(View.GONE);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> onClose.onDismiss())
                .show();
    }
}
