package unnamed;

import android.content.Intent;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.SignatureActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.BatchWaterMarkActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs.CameraFragment;

/**
 * Opens the chosen document's tool screen: the watermark screen for WATERMARK, the signature
 * screen for SIGN_PDF; its result is code 7.
 */
public final class WatermarkRunnable implements Runnable {
    public final CameraFragment fragment;
    public final HomeTable document;
    public final String type;

    public WatermarkRunnable(CameraFragment fragment, HomeTable document, String type, int kind) {
        this.fragment = fragment;
        this.document = document;
        this.type = type;
    }

    @Override
    public void run() {
        fragment.dialogUtils.dismissLoader();
        Intent intent = new Intent(fragment.requireActivity(),
                "SIGN_PDF".equals(type) ? SignatureActivity.class : BatchWaterMarkActivity.class);
        intent.putExtra("id", document.getId());
        intent.putExtra("position", 0);
        intent.putExtra("file_name", document.getFileName());
        intent.putExtra("type", type);
        fragment.requireActivity().startActivityForResult(intent, 7);
    }
}
