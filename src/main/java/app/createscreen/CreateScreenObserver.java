/*
 * Handles lifecycle Observer values for the create screen. One class serves three observers chosen
 * by observerType: 0 shows a loaded document, 1 handles the outcome of an image save, and any
 * other value handles the outcome of a PDF save. Each branch writes only to views and helpers
 * already held by the FileCreateScreen, and throws UninitializedPropertyAccessException if one of
 * them is not yet assigned. A successful save hands control to the screen's
 * showInterstitialThenContinue.
 */
package app.createscreen;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.DialogUtils;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.createscreen.FileCreateScreen;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SaveResult;

import kotlin.jvm.internal.Intrinsics;

public final class CreateScreenObserver implements Observer {
    /**
     * Selects which onChanged branch runs: 0 for a document, 1 for an image save result, and
     * anything else for a PDF save result.
     */
    public final int observerType;
    public final FileCreateScreen screen;

    public CreateScreenObserver(FileCreateScreen fileCreateScreen, int i) {
        this.observerType = i;
        this.screen = fileCreateScreen;
    }

    /**
     * The cast applied to obj depends on observerType, so each observer must be registered on a
     * source of the matching type, or the cast throws ClassCastException.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i;
        switch (this.observerType) {
            case 0:
                FileCreateScreen fileCreateScreen = this.screen;
                HomeTable pdfGenerator = (HomeTable) obj;
                int i2 = FileCreateScreen.classInitMarker;
                Intrinsics.checkNotNullParameter(fileCreateScreen, "this$0");
                // Stored before the null check, so a null value also clears the screen's current
                // selection while leaving the views unchanged.
                fileCreateScreen.selectedFile = pdfGenerator;
                if (pdfGenerator != null) {
                    TextView textView = fileCreateScreen.tvPageCount;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvCount");
                        throw null;
                    }
                    // Prepending the empty string turns the page count into text, so 12 pages
                    // becomes "12". This avoids setText(int), which would treat the number as a
                    // string resource id.
                    textView.setText(Intrinsics.stringPlus("", Integer.valueOf(pdfGenerator.getNoOfPages())));
                    TextView textView2 = fileCreateScreen.tvDocumentTitle;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                        throw null;
                    }
                    textView2.setText(pdfGenerator.getFileName());
                    // Glide loads the thumbnail path asynchronously into ivPdf, tied to the
                    // screen's lifecycle through Glide.with(activity).
                    RequestBuilder<Drawable> requestBuilder = Glide.with(fileCreateScreen).load(pdfGenerator.getThumbnailPath());
                    ShapeableImageView shapeableImageView = fileCreateScreen.ivPdf;
                    if (shapeableImageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ivThumbnail");
                        throw null;
                    }
                    requestBuilder.into(shapeableImageView);
                    // PDF documents get the PDF-created message and a save-to-local label. Every
                    // other document is treated as an image, with JPEG wording and a
                    // save-to-gallery label, and each branch logs its own analytics event.
                    if (pdfGenerator.isPdfFile()) {
                        FirebaseAnalytics firebaseAnalytics = fileCreateScreen.firebaseAnalytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("FILE_CREATE_PDF", null);
                            TextView textView3 = fileCreateScreen.tvFileCreated;
                            if (textView3 != null) {
                                textView3.setText(fileCreateScreen.getString(R.string.pdf_created_successfully));
                                TextView textView4 = fileCreateScreen.tvSave;
                                if (textView4 != null) {
                                    i = R.string.save_to_local;
                                    textView4.setText(fileCreateScreen.getString(i));
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("tvSave");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tvFileCreated");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    FirebaseAnalytics firebaseAnalytics2 = fileCreateScreen.firebaseAnalytics;
                    if (firebaseAnalytics2 != null) {
                        firebaseAnalytics2.logEvent("FILE_CREATE_IMAGE", null);
                        TextView textView5 = fileCreateScreen.tvFileCreated;
                        if (textView5 != null) {
                            textView5.setText(fileCreateScreen.getString(R.string.jpeg_created_successfully));
                            TextView textView6 = fileCreateScreen.tvSave;
                            if (textView6 != null) {
                                i = R.string.save_to_gallery;
                                textView6.setText(fileCreateScreen.getString(i));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tvSave");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tvFileCreated");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                return;
            case 1:
                FileCreateScreen fileCreateScreen2 = this.screen;
                SaveResult saveResult = (SaveResult) obj;
                int i3 = FileCreateScreen.classInitMarker;
                Intrinsics.checkNotNullParameter(fileCreateScreen2, "this$0");
                // The loader is dismissed before the result is checked, so it closes on both
                // success and failure.
                DialogUtils dialogUtils = fileCreateScreen2.dialogUtils;
                if (dialogUtils != null) {
                    dialogUtils.dismissLoader();
                    if (saveResult.success) {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(fileCreateScreen2, fileCreateScreen2.getString(R.string.img_save_success), 1).show();
                        // API 29 is Android 10 (Q). Below it the pdf_path text is used, and from
                        // 29 up the pdf_path_q text; for example, SDK 28 shows pdf_path and SDK 30
                        // shows pdf_path_q.
                        if (Build.VERSION.SDK_INT < 29) {
                            TextView textView7 = fileCreateScreen2.tvPath;
                            if (textView7 != null) {
                                i = R.string.pdf_path;
                                textView7.setText(fileCreateScreen2.getString(i));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvPath");
                                throw null;
                            }
                        } else {
                            TextView textView8 = fileCreateScreen2.tvPath;
                            if (textView8 != null) {
                                i = R.string.pdf_path_q;
                                textView8.setText(fileCreateScreen2.getString(i));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvPath");
                                throw null;
                            }
                        }
                        TextView textView9 = fileCreateScreen2.tvPath;
                        if (textView9 != null) {
                            textView9.setVisibility(View.VISIBLE);
                            // Only a successful save reveals the path and continues to the
                            // interstitial; a failure shows a toast and returns without
                            // continuing.
                            fileCreateScreen2.showInterstitialThenContinue();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tvPath");
                        throw null;
                    }
                    Toast.makeText(fileCreateScreen2, fileCreateScreen2.getString(R.string.error_save_img), 1).show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                throw null;
            // Handles any observerType other than 0 and 1. Unlike the image branch, it does not
            // change tvPath's text and only makes it visible.
            default:
                FileCreateScreen fileCreateScreen3 = this.screen;
                SaveResult saveResult2 = (SaveResult) obj;
                int i4 = FileCreateScreen.classInitMarker;
                Intrinsics.checkNotNullParameter(fileCreateScreen3, "this$0");
                DialogUtils dialogUtils3 = fileCreateScreen3.dialogUtils;
                if (dialogUtils3 != null) {
                    dialogUtils3.dismissLoader();
                    if (saveResult2.success) {
                        Toast.makeText(fileCreateScreen3, fileCreateScreen3.getString(R.string.pdf_save_success), 1).show();
                        TextView textView10 = fileCreateScreen3.tvPath;
                        if (textView10 != null) {
                            textView10.setVisibility(View.VISIBLE);
                            fileCreateScreen3.showInterstitialThenContinue();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tvPath");
                        throw null;
                    }
                    Toast.makeText(fileCreateScreen3, fileCreateScreen3.getString(R.string.pdf_save_fail), 1).show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                throw null;
        }
    }
}
