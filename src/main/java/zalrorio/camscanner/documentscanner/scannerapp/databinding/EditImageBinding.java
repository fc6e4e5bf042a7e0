package zalrorio.camscanner.documentscanner.scannerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.xiaopo.flying.sticker.StickerView;

import zalrorio.camscanner.documentscanner.scannerapp.R;

/** View binding of activity_edit_image (the signature screen). */
public final class EditImageBinding implements ViewBinding {
    private final View root;
    public final AppCompatImageView ivBack, ivMain, ivNext, ivPrevious;
    public final AppCompatTextView tvTitle, tvCount, tvDone;
    public final LinearLayout llText, llGallery, llSignature, llDate;
    public final StickerView stickerView;
    public final ViewPager viewPager;

    private EditImageBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.iv_back);
        ivMain = root.findViewById(R.id.iv_main);
        ivNext = root.findViewById(R.id.iv_next);
        ivPrevious = root.findViewById(R.id.iv_previous);
        tvTitle = root.findViewById(R.id.tv_title);
        tvCount = root.findViewById(R.id.tv_count);
        tvDone = root.findViewById(R.id.tv_done);
        llText = root.findViewById(R.id.ll_text);
        llGallery = root.findViewById(R.id.ll_gallery);
        llSignature = root.findViewById(R.id.ll_signature);
        llDate = root.findViewById(R.id.ll_date);
        stickerView = root.findViewById(R.id.sticker_view);
        viewPager = root.findViewById(R.id.view_pager);
    }

    public static EditImageBinding bind(View root) {
        return new EditImageBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
