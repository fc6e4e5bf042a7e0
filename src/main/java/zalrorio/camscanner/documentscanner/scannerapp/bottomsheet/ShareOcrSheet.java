/*
 * Offers three actions on the recognised text shown in the hosting OcrActivity: close, share the
 * text itself through a chooser, or write it to a timestamped .txt file in the cache directory and
 * share that file through ActivityDelegate. Both share actions read the text from the activity's
 * OcrBinding. Both dismiss the sheet afterwards, even when the text is empty and nothing is
 * shared. onCreateView binds the three views and registers this sheet as their click listener.
 */
package zalrorio.camscanner.documentscanner.scannerapp.bottomsheet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.OcrActivity;

import unnamed.ActivityDelegate;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OcrBinding;
import unnamed.ShareOcrShowListener;

public final class ShareOcrSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public AppCompatImageView closeButton;
    public LinearLayoutCompat shareTextLayout;
    public LinearLayoutCompat shareTextFileLayout;

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
            return;
        }
        if (viewId == R.id.ll_share_text) {
            FragmentActivity activity = getActivity();
            // The host must be an OcrActivity; any other activity makes this cast throw
            // ClassCastException, and a detached fragment yields null and a NullPointerException
            // on the next line.
            OcrActivity ocrActivity = (OcrActivity) activity;
            // Empty text opens no chooser, but the sheet is still dismissed below.
            if (String.valueOf(((OcrBinding) ocrActivity.getBinding()).ocrText.getText()).length() > 0) {
                String extractedText = String.valueOf(((OcrBinding) ocrActivity.getBinding()).ocrText.getText());
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", extractedText);
                ocrActivity.startActivity(Intent.createChooser(intent, "Share Text"));
            }
            dismiss();
            return;
        }
        if (viewId == R.id.ll_share_text_file) {
            FragmentActivity activity = getActivity();
            OcrActivity ocrActivity = (OcrActivity) activity;
            String extractedText = String.valueOf(((OcrBinding) ocrActivity.getBinding()).ocrText.getText());
            if (extractedText.length() > 0) {
                try {
                    // The name is fourteen digits, from year down to second. Two saves in the same
                    // second reuse one file name, and the second write replaces the first because
                    // FileOutputStream truncates an existing file.
                    String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    File file = new File(ocrActivity.getCacheDir(), fileName + ".txt");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        // Encoded as UTF-8 so non-ASCII OCR output keeps its characters in the
                        // file.
                        byte[] bytes = extractedText.getBytes(Charsets.UTF_8);
                        fileOutputStream.write(bytes);
                        // The file is handed over while the stream is still open; FileOutputStream
                        // does not buffer, so the bytes are already written.
                        new ActivityDelegate(7, ocrActivity).shareFile(file, "", "*/txt");

                    } finally {
                        // Closed in finally so the descriptor is released even if the write or the
                        // share call throws.
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    Log.e("Exception", "File write failed: " + e);
                }
            }
            dismiss();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, R.style.CustomBottomSheetDialogThemeWhiteNav);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View view = layoutInflater.inflate(R.layout.share_ocr_sheet, viewGroup, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(new ShareOcrShowListener(7));
        }
        if (view != null) {
            Object closeView = view.findViewById(R.id.iv_close);
            closeButton = (AppCompatImageView) closeView;
            Object shareTextView = view.findViewById(R.id.ll_share_text);
            shareTextLayout = (LinearLayoutCompat) shareTextView;
            Object shareTextFileView = view.findViewById(R.id.ll_share_text_file);
            shareTextFileLayout = (LinearLayoutCompat) shareTextFileView;
        }
        // If the layout lacks any of the three ids, its field stays null and this check throws
        // instead of returning the view.
        AppCompatImageView closeButton = this.closeButton;
        if (closeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            throw null;
        }
        closeButton.setOnClickListener(this);

        LinearLayoutCompat shareTextLayout = this.shareTextLayout;
        if (shareTextLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llShareText");
            throw null;
        }
        shareTextLayout.setOnClickListener(this);

        LinearLayoutCompat shareTextFileLayout = this.shareTextFileLayout;
        if (shareTextFileLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llShareTextFile");
            throw null;
        }
        shareTextFileLayout.setOnClickListener(this);

        return view;
    }

}
