/*
 * Lifecycle observer whose kind picks how an observed value updates a crop activity's dialogs and
 * pages. Kind 1 forwards a progress percentage to the dialog helper. Kind 2 closes the loader and
 * opens a processing dialog for extracting pages, passing it the observed integer and 0. Kinds
 * other than 0 to 2 take an extraction result, close both dialogs, append its images to the
 * activity's list and rebuild the pager. Each dialog step needs the activity's dialog helper to be
 * set, or an uninitialized-property exception is thrown.
 */
package app.crop2;

import androidx.lifecycle.Observer;

import com.luck.picture.lib.entity.LocalMedia;

import app.files.DialogUtils;

import java.util.ArrayList;
import java.util.Objects;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;

import kotlin.jvm.internal.Intrinsics;

import extraction.PageExtraction;
import imaging.CropResult;

public final class CropObserver implements Observer {
    // Selects which observed value this instance handles.
    public final int kind;

    public final CropImagesActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                CropImagesActivity this$0 = this.activity;
                CropResult it = (CropResult) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Objects.requireNonNull(it);
                return;
            case 1:
                CropImagesActivity this$02 = this.activity;
                // The observed value is cast straight to Integer, so a value of any other type
                // fails here with ClassCastException.
                Integer percent = (Integer) obj;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                DialogUtils dialogUtils = this$02.dialogUtils;
                if (dialogUtils != null) {
                    dialogUtils.updateProgress(percent);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
            case 2:
                CropImagesActivity this$03 = this.activity;
                Integer it2 = (Integer) obj;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                DialogUtils dialogUtils2 = this$03.dialogUtils;
                if (dialogUtils2 != null) {
                    dialogUtils2.dismissLoader();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
                DialogUtils dialogUtils3 = this$03.dialogUtils;
                if (dialogUtils3 != null) {
                    // A null count throws NullPointerException here, before the processing dialog
                    // is shown.
                    Intrinsics.checkNotNullExpressionValue(it2, "it");
                    dialogUtils3.showProcessingDialog(this$03, it2, 0, this$03.getString(R.string.extracting_pages));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
            default:
                CropImagesActivity this$04 = this.activity;
                PageExtraction it3 = (PageExtraction) obj;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                DialogUtils dialogUtils4 = this$04.dialogUtils;
                if (dialogUtils4 != null) {
                    // Both the processing dialog and the loader are dismissed before the pages
                    // change, so neither stays over the rebuilt pager.
                    dialogUtils4.dismissProcessingDialog();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
                DialogUtils dialogUtils5 = this$04.dialogUtils;
                if (dialogUtils5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
                dialogUtils5.dismissLoader();
                ArrayList arrayList = this$04.getImages();
                // If the activity has no image list yet, the extracted images are dropped, but the
                // pager is still rebuilt.
                if (arrayList != null) {
                    ArrayList<LocalMedia> arrayList2 = it3.images;
                    // The result's image list must be non-null, or this throws before anything is
                    // added.
                    Intrinsics.checkNotNull(arrayList2);
                    arrayList.addAll(arrayList2);
                }
                this$04.setupViewPager();
                return;
        }
    }

    public CropObserver(CropImagesActivity cropImagesActivity, int i) {
        this.kind = i;
        this.activity = cropImagesActivity;
    }
}
