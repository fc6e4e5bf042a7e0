package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import zalrorio.camscanner.documentscanner.scannerapp.R;

/** View binding of activity_ocr (the OCR screen; OcrActivity imports it as ActivityOcrBinding). */
public final class OcrBinding implements ViewBinding {
    private final View root;
    public final AppCompatImageView ivBack, ivMain, ivCopy, ivExport;
    public final AppCompatTextView tvPhoto, tvText, tvSave, tvOcrCount, tvCopy, tvExport;
    public final ConstraintLayout clCredits;
    public final AppCompatEditText ocrText;
    public final LinearLayout llCopy, llExport, llEdit;
    public final FrameLayout framelayoutMainAdmob, frameLayoutAdmob;

    private OcrBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.iv_back);
        ivMain = root.findViewById(R.id.iv_main);
        ivCopy = root.findViewById(R.id.iv_copy);
        ivExport = root.findViewById(R.id.iv_export);
        tvPhoto = root.findViewById(R.id.tv_photo);
        tvText = root.findViewById(R.id.tv_text);
        tvSave = root.findViewById(R.id.tv_save);
        tvOcrCount = root.findViewById(R.id.tv_ocr_count);
        tvCopy = root.findViewById(R.id.tv_copy);
        tvExport = root.findViewById(R.id.tv_export);
        clCredits = root.findViewById(R.id.cl_credits);
        ocrText = root.findViewById(R.id.ocr_text);
        llCopy = root.findViewById(R.id.ll_copy);
        llExport = root.findViewById(R.id.ll_export);
        llEdit = root.findViewById(R.id.ll_edit);
        framelayoutMainAdmob = root.findViewById(R.id.framelayout_main_admob);
        frameLayoutAdmob = root.findViewById(R.id.frame_layout_admob);
    }

    public static OcrBinding inflate(LayoutInflater inflater) {
        return new OcrBinding(inflater.inflate(R.layout.activity_ocr, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
