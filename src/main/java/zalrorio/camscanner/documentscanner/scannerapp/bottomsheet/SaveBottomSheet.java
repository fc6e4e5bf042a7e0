/*
 * Bottom sheet where the user picks one of four save qualities and a file format, PDF or JPEG,
 * before saving a filtered image. onCreateView binds the views, groups the quality rows into two
 * parallel arrays whose positions match the quality constants, marks Low as chosen and routes taps
 * to onClick. onClick repaints the rows through highlightQuality or flips the format checkboxes.
 * Save reads the chosen row back from the icons through getFilterIndex and hands format, quality
 * and isLocked to FilterImageActivity. isLocked follows the billing view model's loadState and
 * changes what tapping the Max row does.
 */
package zalrorio.camscanner.documentscanner.scannerapp.bottomsheet;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.dialog.listener.ExpandOnShowListener;
import app.dispatch.TaskDispatcher;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseActivity;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;

public final class SaveBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Quality codes double as indexes into textViews and qualityImages; DEFAULT_QUALITY and
     * LOW_QUALITY share 0, and MAX_QUALITY 3 is the only position highlightQuality treats
     * specially.
     */
    public static final int DEFAULT_QUALITY = 0;

    public static final int LOW_QUALITY = 0;

    public static final int MEDIUM_QUALITY = 1;

    public static final int HIGH_QUALITY = 2;

    public static final int MAX_QUALITY = 3;

    public TextView tvSave;

    public ImageView ivPro;

    public ImageView ivLow;

    public ImageView ivMedium;

    public ImageView ivHigh;

    public ImageView ivMax;

    public TextView tvLow;

    public TextView tvMedium;

    public TextView tvHigh;

    public TextView tvMax;

    public LinearLayoutCompat llPdf;

    public LinearLayoutCompat llJpeg;

    public AppCompatCheckBox checkBoxPdf;

    public AppCompatCheckBox checkBoxJpeg;

    /**
     * Chosen output format: 0 after the PDF row is tapped, 1 after the JPEG row; it starts at 0
     * and is passed unchanged to applyFilterAndSave.
     */
    public int fileFormat;

    public Observer<Boolean> purchaseObserver;

    public BillingViewModel billingViewModel;

    /**
     * Label and icon for each quality row, in the order low, medium, high, max; both arrays are
     * built in onCreateView and must stay parallel for highlightQuality and getFilterIndex to
     * agree.
     */
    public  TextView[] textViews;

    public  ImageView[] qualityImages;
    /**
     * Starts true and is overwritten by every loadState value; while true, highlightQuality resets
     * the Max row and hides ivPro, and tapping Max highlights it instead of opening the purchase
     * screen.
     */
    public boolean isLocked = true;

    /**
     * Paints the row at index as chosen (purple text, selected icon) and the others as plain
     * (black text, circle icon). The Max row is reset only while isLocked is true, and that reset
     * also hides ivPro; otherwise it keeps whatever look it had. Example: index 1 with isLocked
     * true gives row 1 purple, rows 0, 2 and 3 black, and ivPro gone. Does nothing when the
     * fragment is not attached to an activity.
     */
    public final void highlightQuality(int index) {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            TextView[] texts = this.textViews;
            if (texts == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textArray");
                throw null;
            }

            int i = 0;
            int j = 0;

            // i and j advance together, so j is always the position of textView in both arrays.
            for(int count = texts.length; i < count; ++i) {
                TextView textView = texts[i];
                int next = j + 1;
                if (index == j) {
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.purple_500));
                    ImageView[] images = this.qualityImages;
                    if (images == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomImages");
                        throw null;
                    }

                    images[j].setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_quality_selected));
                } else if (j > 2) {
                    if (isLocked) {
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.txt_color_black));
                        ImageView[] images = this.qualityImages;
                        if (images == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomImages");
                            throw null;
                        }

                        images[j].setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_circle_quality));
                        ImageView pro = this.ivPro;
                        if (pro == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ivPro");
                            throw null;
                        }

                        pro.setVisibility(View.GONE);
                    }
                } else {
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.txt_color_black));
                    ImageView[] images = this.qualityImages;
                    if (images == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomImages");
                        throw null;
                    }

                    images[j].setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_circle_quality));
                }

                j = next;
            }
        }

    }


    /**
     * Rows only repaint or toggle state; nothing is saved until the Save text is tapped, and a
     * null view is ignored.
     */
    @Override
    public void onClick( View v) {
        if (v != null)
            switch (v.getId()) {
                case R.id.iv_low:
                    this.highlightQuality(LOW_QUALITY);
                    break;
                case R.id.iv_medium:
                    this.highlightQuality(MEDIUM_QUALITY);
                    break;
                case R.id.iv_high:
                    this.highlightQuality(HIGH_QUALITY);
                    break;
                // With isLocked false this opens PurchaseActivity and leaves the current choice as
                // it is; with isLocked true the Max row becomes the chosen quality.
                case R.id.iv_max:
                    if (!isLocked) {
                        Activity activity = this.getActivity();
                        if (activity != null) {
                            Intent intent = new Intent(activity, PurchaseActivity.class);
                            activity.startActivity(intent);
                        }
                    } else {
                        this.highlightQuality(MAX_QUALITY);
                    }
                    break;
                // The two format rows act as a radio pair: each sets fileFormat and checks its own
                // box while clearing the other.
                case R.id.ll_pdf:
                    fileFormat = 0;
                    AppCompatCheckBox checkBoxJpeg = this.checkBoxJpeg;
                    if (checkBoxJpeg == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("checkBoxJpeg");
                        throw null;
                    }
                    checkBoxJpeg.setChecked(false);
                    AppCompatCheckBox checkBoxPdf = this.checkBoxPdf;
                    if (checkBoxPdf== null) {
                        Intrinsics.throwUninitializedPropertyAccessException("checkBoxPdf");
                        throw null;
                    }

                    checkBoxPdf.setChecked(true);
                    break;
                case R.id.ll_jpeg:
                    fileFormat = 1;
                    AppCompatCheckBox checkBoxJpg = this.checkBoxJpeg;
                    if (checkBoxJpg== null) {
                        Intrinsics.throwUninitializedPropertyAccessException("checkBoxJpeg");
                        throw null;
                    }

                    checkBoxJpg.setChecked(true);
                    AppCompatCheckBox checkBoxPdf2 = this.checkBoxPdf;
                    if (checkBoxPdf2== null) {
                        Intrinsics.throwUninitializedPropertyAccessException("checkBoxPdf");
                        throw null;
                    }

                    checkBoxPdf2.setChecked(false);
                    break;
                // Save only acts when the host is FilterImageActivity; under any other host the
                // tap does nothing and the sheet stays open.
                case R.id.tv_save:
                    FragmentActivity activity = this.getActivity();
                    if (activity != null && activity instanceof FilterImageActivity) {
                        ((FilterImageActivity)activity).applyFilterAndSave(this.fileFormat, getFilterIndex(), isLocked);
                        this.dismiss();
                    }
                    break;
            }

    }

    // All four levels are checked; if no row is highlighted it yields -1
    private int getFilterIndex() {
        int qualityIndex = -1;

        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            for(int i = 0; i < qualityImages.length; i++){
                Drawable.ConstantState state = qualityImages[i].getDrawable().getConstantState();
                Drawable selected = ContextCompat.getDrawable(activity, R.drawable.ic_quality_selected);
                if(state == selected.getConstantState()){
                    qualityIndex = i;
                    break;
                }

            }

        }
        return qualityIndex;
    }


    /**
     * Inflates the sheet and wires it in a fixed order: views are bound first, the two arrays are
     * built before highlightQuality(LOW_QUALITY) because that method reads them, and listeners and
     * billing observers come last. The view model is scoped to this fragment, and both LiveData
     * observers use the fragment as lifecycle owner.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.bottom_save_file, container, false);

        // When the dialog already exists, ExpandOnShowListener.INSTANCE is set to run each time it
        // is shown; when it does not, no show listener is set here.
        Dialog d = this.getDialog();
        if (d != null) {
            d.setOnShowListener(ExpandOnShowListener.INSTANCE);
        }

        Intrinsics.checkNotNullExpressionValue(view, "view");

        View child = view.findViewById(R.id.tv_save);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tv_save)");
        this.tvSave = (TextView) child;
        child = view.findViewById(R.id.iv_pro);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.iv_pro)");
        this.ivPro = (ImageView) child;
        child = view.findViewById(R.id.tv_low);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tv_low)");
        this.tvLow = (TextView) child;
        child = view.findViewById(R.id.tv_medium);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tv_medium)");
        this.tvMedium = (TextView) child;
        child = view.findViewById(R.id.tv_high);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tv_high)");
        this.tvHigh = (TextView) child;
        child = view.findViewById(R.id.tv_max);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tv_max)");
        this.tvMax = (TextView) child;
        child = view.findViewById(R.id.iv_low);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.iv_low)");
        this.ivLow = (ImageView) child;
        child = view.findViewById(R.id.iv_medium);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.iv_medium)");
        this.ivMedium = (ImageView) child;
        child = view.findViewById(R.id.iv_high);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.iv_high)");
        this.ivHigh = (ImageView) child;
        child = view.findViewById(R.id.iv_max);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.iv_max)");
        this.ivMax = (ImageView) child;
        child = view.findViewById(R.id.ll_pdf);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.ll_pdf)");
        this.llPdf = (LinearLayoutCompat) child;
        child = view.findViewById(R.id.ll_jpeg);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.ll_jpeg)");
        this.llJpeg = (LinearLayoutCompat) child;
        child = view.findViewById(R.id.check_box_jpeg);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.check_box_jpeg)");
        this.checkBoxJpeg = (AppCompatCheckBox) child;
        // The PDF checkbox is the view with id check_box.
        child = view.findViewById(R.id.check_box);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.check_box)");
        this.checkBoxPdf = ((AppCompatCheckBox) child);

        this.billingViewModel = (new ViewModelProvider(this)).get(BillingViewModel.class);

        this.textViews = new TextView[]{this.tvLow, this.tvMedium, this.tvHigh, this.tvMax};
        this.qualityImages = new ImageView[]{this.ivLow, this.ivMedium, this.ivHigh, this.ivMax};

        highlightQuality(LOW_QUALITY);

        this.ivLow.setOnClickListener(this);
        this.ivMedium.setOnClickListener(this);
        this.ivHigh.setOnClickListener(this);
        this.ivMax.setOnClickListener(this);
        this.llPdf.setOnClickListener(this);
        this.llJpeg.setOnClickListener(this);
        this.tvSave.setOnClickListener(this);

        // TaskDispatcher gets this fragment and observes purchaseState while the fragment is at
        // least started; LiveData drops the observer when the fragment is destroyed.
        this.purchaseObserver = new TaskDispatcher(this);
        BillingViewModel viewModel = this.billingViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
            throw null;
        } else {
            LiveData state = viewModel.purchaseState;
            Observer observer = this.purchaseObserver;
            Intrinsics.checkNotNull(observer);
            state.observe(this, observer);
            // The store reports an unpaid user on loadState (true = not premium): that locks Max
            // and keeps the watermark line.
            viewModel.loadState.observe(this, notPremium -> isLocked = !Boolean.TRUE.equals(notPremium));
            // The loadState observer above maps true to isLocked false, and false or null to true;
            // until a value arrives, isLocked stays true.
            return view;
        }
    }



    /**
     * setStyle has to run here, before the dialog is created, for the custom bottom-sheet theme to
     * take effect.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //apply style
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

}
