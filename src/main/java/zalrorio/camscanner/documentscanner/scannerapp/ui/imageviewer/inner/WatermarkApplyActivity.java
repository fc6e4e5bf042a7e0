/*
 * Lets the user type watermark text, pick its colour from a fixed palette and set its size and
 * opacity with two seek bars, previewing the result live on a drawing widget, then hands the
 * chosen settings back to the caller. onCreate wires the palette, the text field, both seek bars
 * and the done button to this activity, reads the saved settings from the launching intent and,
 * for a document id of zero or more, starts a WatermarkTask on a background thread. The fields
 * textColorCode, textSize and opacity hold the current choices: the listener callbacks update
 * them, push them into the widget's WatermarkText and redraw. The done button returns the same
 * fields as the activity result.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.WatermarkModel;
import zalrorio.camscanner.documentscanner.scannerapp.widget.NewDrawingWidget;

import unnamed.ActivityWatermarkBinding;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity;
import unnamed.ColorAdapter;
import unnamed.ColorItem;
import unnamed.ColorPickListener;
import unnamed.ToolDocument;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions;
import androidx.viewbinding.ViewBinding;
import app.files.PreferenceAdapter;
import androidx.viewbinding.ViewBindings;
import unnamed.WatermarkTask;
import zalrorio.camscanner.documentscanner.scannerapp.widget.WatermarkText;

/**
 * One instance serves as colour-pick, text-change, seek-bar and click listener, so every callback
 * below reads and writes the same three settings fields.
 */
public final class WatermarkApplyActivity extends BindingActivity implements ColorPickListener, TextWatcher, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public static final int UNSET_VALUE = 0;
    public AppDatabase appDatabase;
    /**
     * Its base options turn on both memory and disk caching.
     */
    public WatermarkModel watermarkModel;
    public SortTable sortTable;
    public ColorAdapter colorAdapter;
    public int screenWidth;
    public int screenHeight;
    public File file;
    public DisplayImageOptions imageOptions;
    /**
     * Starts as black, which is also the first palette entry. It is parsed with Color.parseColor
     * in onColorSelected and onTextChanged, so it must stay in a format that method accepts.
     */
    public String textColorCode = "#000000";
    /**
     * Raw size seek bar value. The preview adds 10, so the default of 50 draws text at size 60,
     * while the unadjusted value goes into the result.
     */
    public double textSize = 50.0d;
    /**
     * Raw opacity seek bar value. The preview alpha is this plus 50 and the label shows half of
     * it, so the default 100 gives alpha 150 and a label of 50.
     */
    public int opacity = 100;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        // Inflated without a parent, so the layout root is the view that gets returned and wrapped
        // in the binding.
        View view = inflater.inflate(R.layout.activity_watermark_apply, null, false);
        // id always holds the resource being looked up, so when a lookup fails, the error at the
        // end of the method names that view.
        int id = R.id.appCompatTextView8;
        AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.appCompatTextView8);
        // Each lookup is nested inside the previous one's null check, so the first missing view
        // ends the chain. Several views, such as this one and cl_bottom, are only checked for
        // presence and are not passed to the binding.
        if (appCompatTextView8 != null) {
            id = R.id.cl_bottom;
            ConstraintLayout clBottom = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_bottom);
            if (clBottom != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                id = R.id.constraintLayout3;
                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout3);
                if (constraintLayout3 != null) {
                    id = R.id.draw_parent;
                    ConstraintLayout drawParent = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.draw_parent);
                    if (drawParent != null) {
                        id = R.id.et_watermark;
                        AppCompatEditText etWatermark = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.et_watermark);
                        if (etWatermark != null) {
                            id = R.id.iv_back;
                            AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
                            if (ivBack != null) {
                                id = R.id.new_drawing_view;
                                NewDrawingWidget newDrawingView = (NewDrawingWidget) ViewBindings.findChildViewById(view, R.id.new_drawing_view);
                                if (newDrawingView != null) {
                                    id = R.id.photo_viewer;
                                    AppCompatImageView photoViewer = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.photo_viewer);
                                    if (photoViewer != null) {
                                        id = R.id.progress_bar;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
                                        if (progressBar != null) {
                                            id = R.id.rv_colors;
                                            RecyclerView rvColors = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_colors);
                                            if (rvColors != null) {
                                                id = R.id.sb_watermark_opacity;
                                                AppCompatSeekBar sbWatermarkOpacity = (AppCompatSeekBar) ViewBindings.findChildViewById(view, R.id.sb_watermark_opacity);
                                                if (sbWatermarkOpacity != null) {
                                                    id = R.id.sb_watermark_size;
                                                    AppCompatSeekBar sbWatermarkSize = (AppCompatSeekBar) ViewBindings.findChildViewById(view, R.id.sb_watermark_size);
                                                    if (sbWatermarkSize != null) {
                                                        id = R.id.tv_done;
                                                        AppCompatTextView tvDone = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_done);
                                                        if (tvDone != null) {
                                                            id = R.id.tv_file_name;
                                                            AppCompatTextView tvFileName = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_file_name);
                                                            if (tvFileName != null) {
                                                                id = R.id.tv_opacity;
                                                                AppCompatTextView tvOpacity = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_opacity);
                                                                if (tvOpacity != null) {
                                                                    id = R.id.tv_text;
                                                                    AppCompatTextView tvText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_text);
                                                                    if (tvText != null) {
                                                                        id = R.id.tv_text_size;
                                                                        AppCompatTextView tvTextSize = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_text_size);
                                                                        if (tvTextSize != null) {
                                                                            id = R.id.tv_watermark_opacity;
                                                                            AppCompatTextView tvWatermarkOpacity = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_watermark_opacity);
                                                                            if (tvWatermarkOpacity != null) {
                                                                                // Only reached when every lookup succeeded. Eleven
                                                                                // of the views found above go into the binding.
                                                                                return new ActivityWatermarkBinding(root, etWatermark, newDrawingView, photoViewer, progressBar, rvColors, sbWatermarkOpacity, sbWatermarkSize, tvDone, tvTextSize, tvWatermarkOpacity);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Throws with the resource name of the view that was missing, so the return below it is
        // never reached.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Left empty because all view wiring happens in onCreate.
     */
    @Override
    public final void setupViews() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.appDatabase = AppDatabase.Companion.getDatabase(this);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scale the screen size down by the display density on high-density screens
        float density = displayMetrics.density;
        double scale;
        // On screens denser than 1.0 the pixel size is divided by the density. For example,
        // 1080x1920 at density 2.0 becomes 540x960. At density 1.0 or lower the pixel size is
        // kept.
        if (density > 1.0F) {
            scale = 1.0F / density;
        } else {
            scale = 1.0d;
        }
        this.screenWidth = (int) (displayMetrics.widthPixels * scale);
        this.screenHeight = (int) (displayMetrics.heightPixels * scale);
        // The builder's caching flags are set directly and then copied into the options object
        // stored for this activity.
        DisplayImageOptions.Builder baseOptions = new DisplayImageOptions.Builder();
        baseOptions.cacheInMemory = true;
        baseOptions.cacheOnDisk = true;
        this.imageOptions = new DisplayImageOptions(baseOptions);
        ((ActivityWatermarkBinding) getBinding()).rvColors.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Nine fixed swatches, shown left to right in this order in the horizontal RecyclerView.
        ArrayList colors = new ArrayList();
        ColorItem black = new ColorItem();
        black.hex = "#000000";
        colors.add(black);
        ColorItem gray = new ColorItem();
        gray.hex = "#575757";
        colors.add(gray);
        ColorItem white = new ColorItem();
        white.hex = "#FFFFFF";
        colors.add(white);
        ColorItem blue = new ColorItem();
        blue.hex = "#406ec6";
        colors.add(blue);
        ColorItem red = new ColorItem();
        red.hex = "#d92323";
        colors.add(red);
        ColorItem green = new ColorItem();
        green.hex = "#47e476";
        colors.add(green);
        ColorItem purple = new ColorItem();
        purple.hex = "#6523d9";
        colors.add(purple);
        ColorItem lightBlue = new ColorItem();
        lightBlue.hex = "#6099ff";
        colors.add(lightBlue);
        ColorItem magenta = new ColorItem();
        magenta.hex = "#d223d9";
        colors.add(magenta);
        ColorAdapter colorAdapter = new ColorAdapter(this, colors);
        this.colorAdapter = colorAdapter;
        // Registering this activity means a tap on a swatch reaches onColorSelected with that
        // swatch's hex string.
        colorAdapter.listener = this;
        ((ActivityWatermarkBinding) getBinding()).rvColors.setAdapter(this.colorAdapter);
        ((ActivityWatermarkBinding) getBinding()).tvDone.setOnClickListener(this);
        ((ActivityWatermarkBinding) getBinding()).etWatermark.addTextChangedListener(this);
        ((ActivityWatermarkBinding) getBinding()).sbWatermarkSize.setOnSeekBarChangeListener(this);
        ((ActivityWatermarkBinding) getBinding()).sbWatermarkOpacity.setOnSeekBarChangeListener(this);
        // Each extra is read only when the intent has extras. Bundle.getInt and getShort return 0
        // for an absent key, so with extras present but no id, documentId is 0 rather than null,
        // and the task still starts.
        Bundle extras = getIntent().getExtras();
        Integer documentId = extras != null ? Integer.valueOf(extras.getInt("id")) : null;
        Bundle extras2 = getIntent().getExtras();
        String fileName = extras2 != null ? extras2.getString("file_name") : null;
        Bundle extras3 = getIntent().getExtras();
        Integer position = extras3 != null ? Integer.valueOf(extras3.getInt("position")) : null;
        Bundle extras4 = getIntent().getExtras();
        String savedText = extras4 != null ? extras4.getString("watermark_text") : null;
        Bundle extras5 = getIntent().getExtras();
        String savedColor = extras5 != null ? extras5.getString("watermark_color") : null;
        Bundle extras6 = getIntent().getExtras();
        Short savedSize = extras6 != null ? Short.valueOf(extras6.getShort("watermark_size")) : null;
        Bundle extras7 = getIntent().getExtras();
        Short savedOpacity = extras7 != null ? Short.valueOf(extras7.getShort("watermark_opacity")) : null;
        // The result is discarded here. onClick reads the same flag again when deciding whether to
        // store defaults.
        getIntent().getBooleanExtra("is_Batch_watermark", false);
        Log.d("WatermarkAppssss", "watermark opacity " + savedOpacity);
        // The task starts only when an id arrived and it is not negative, so an id of -1 skips
        // background work and leaves the screen as a plain editor.
        if (documentId != null) {
            int idValue = documentId.intValue();
            if (idValue > -1) {
                WatermarkTask watermarkTask = new WatermarkTask(this, idValue, position, savedText, savedColor, savedSize, savedOpacity, fileName);
                // Runs on a new plain thread, keeping the task's work off the UI thread. It
                // receives the incoming saved settings and the file name.
                new Thread(watermarkTask).start();
            }
        }
    }

    @Override
    public final void onDestroy() {
        ((ActivityWatermarkBinding) getBinding()).etWatermark.removeTextChangedListener(this);
        // The text listener is removed first, and the shared ToolDocument instance is released
        // before the base class tears down.
        ToolDocument.getInstance(this).release();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The done button is the only view handled. Clicks from any other view are ignored.
        if (view != null && view.getId() == R.id.tv_done) {
            Log.d("BitmapUtilss", "watermark apply textColorCode " + this.textColorCode);
            String text = String.valueOf(((ActivityWatermarkBinding) getBinding()).etWatermark.getText());
            // With empty text the activity finishes without calling setResult, so the caller gets
            // the default cancelled result and no settings are saved.
            if (text.length() <= 0) {
                finish();
                return;
            }
            // In batch mode the current settings are also stored as preference strings. For
            // example, the defaults are saved as "50.0" for size and "100" for opacity.
            if (getIntent().getBooleanExtra("is_Batch_watermark", false)) {
                PreferenceAdapter prefsHolder = PreferenceAdapter.getInstance(this);
                prefsHolder.putString("WATER_MARK_TEXT_BY_DEFAULT", text);
                prefsHolder.putString("WATER_MARK_SIZE_BY_DEFAULT", String.valueOf(this.textSize));
                prefsHolder.putString("WATER_MARK_COLOR_BY_DEFAULT", this.textColorCode);
                prefsHolder.putString("WATER_MARK_OPACITY_BY_DEFAULT", String.valueOf(this.opacity));
            }
            Intent intent = new Intent();
            // Opacity goes in as an int and size as a double, both raw seek bar values without the
            // preview offsets, so a reader must use getters of those types.
            intent.putExtra("watermark_text", text);
            intent.putExtra("watermark_opacity", this.opacity);
            intent.putExtra("watermark_size", this.textSize);
            intent.putExtra("watermark_color", this.textColorCode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onColorSelected(String selectedColor) {
        // The field is updated even when no watermark exists yet, so text typed later is created
        // in this colour.
        this.textColorCode = selectedColor;
        WatermarkText watermarkText = ((ActivityWatermarkBinding) getBinding()).newDrawingView.getWatermarkText();
        // The widget has no WatermarkText until the first text change creates one. Before that,
        // only the stored code changes.
        if (watermarkText != null) {
            watermarkText.color = Color.parseColor(this.textColorCode);
        }
        ((ActivityWatermarkBinding) getBinding()).newDrawingView.invalidate();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The callback dispatches on the seek bar id. Any seek bar other than the opacity bar is
        // treated as the size bar.
        if (seekBar != null) {
            if (seekBar.getId() == R.id.sb_watermark_opacity) {
                this.opacity = progress;
                ((ActivityWatermarkBinding) getBinding()).tvWatermarkOpacity.setText(String.valueOf(progress / 2));
                WatermarkText watermarkText = ((ActivityWatermarkBinding) getBinding()).newDrawingView.getWatermarkText();
                if (watermarkText != null) {
                    watermarkText.alpha = progress + 50;
                }
                ((ActivityWatermarkBinding) getBinding()).newDrawingView.invalidate();
                return;
            }
            // Progress 30 stores 30 for the result and the label, while the preview draws at 40.
            this.textSize = progress;
            ((ActivityWatermarkBinding) getBinding()).tvTextSize.setText(String.valueOf(progress));
            WatermarkText watermarkText2 = ((ActivityWatermarkBinding) getBinding()).newDrawingView.getWatermarkText();
            if (watermarkText2 != null) {
                watermarkText2.textSize = this.textSize + 10.0d;
            }
            ((ActivityWatermarkBinding) getBinding()).newDrawingView.invalidate();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The first non-null change creates the WatermarkText from the current colour, size and
        // opacity. Later changes only replace its text, since colour, size and opacity are then
        // kept in sync by their own callbacks.
        if (charSequence != null) {
            Log.d("BitmapUtilss", "watermark apply photoviewer " + ((ActivityWatermarkBinding) getBinding()).photoViewer.getWidth() + " x " + ((ActivityWatermarkBinding) getBinding()).photoViewer.getHeight());
            Log.d("WatermarkAppssss", "opacity in text changed " + this.opacity);
            // Updating the existing object in place and returning keeps whatever alpha, size and
            // colour the other callbacks last set.
            if (((ActivityWatermarkBinding) getBinding()).newDrawingView.getWatermarkText() != null) {
                ((ActivityWatermarkBinding) getBinding()).newDrawingView.getWatermarkText().text = charSequence.toString();
                ((ActivityWatermarkBinding) getBinding()).newDrawingView.invalidate();
                return;
            }
            // Built with the same offsets as the seek bar callbacks, so the defaults give alpha
            // 150 and size 60. The 315-degree rotation draws the text on a diagonal.
            WatermarkText watermarkText = new WatermarkText(charSequence.toString());
            watermarkText.alpha = this.opacity + 50;
            watermarkText.textSize = this.textSize + 10.0d;
            watermarkText.rotation.angle = 315.0d;
            watermarkText.color = Color.parseColor(this.textColorCode);
            Log.d("WatermarkAppssss", "watermarkText opacity in text changed " + watermarkText.alpha);
            ((ActivityWatermarkBinding) getBinding()).newDrawingView.setWatermarkText(watermarkText);
            ((ActivityWatermarkBinding) getBinding()).newDrawingView.invalidate();
        }
    }
}
