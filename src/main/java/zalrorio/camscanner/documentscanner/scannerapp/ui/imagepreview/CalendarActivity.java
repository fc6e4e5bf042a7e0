/*
 * Lets the user pick a date, one of ten date patterns and one of three text colours, then returns
 * the formatted date text and the colour to the calling activity. The layout is bound in
 * inflateBinding. onCreate fills the pattern list, wires every tappable view to the single onClick
 * handler and marks black as the starting colour. The shared calendar field holds the picked date:
 * onSelectedDayChange writes it, and updateDateLabel renders it into the preview text through the
 * current dateFormat pattern. Tapping OK sends the preview text and colour back as a result, while
 * cancel finishes without one.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import zalrorio.camscanner.documentscanner.scannerapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.DateFormatAdapter;
import unnamed.DialogListener;
import unnamed.CalendarBinding;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity;

/**
 * One onClick serves the colour swatches, the two tabs and the OK and cancel buttons by switching
 * on the view id, while date picks arrive through onSelectedDayChange.
 */
public final class CalendarActivity extends BindingActivity implements View.OnClickListener, CalendarView.OnDateChangeListener {
    /**
     * Ten date patterns built in onCreate and handed to the adapter; the list is null until
     * onCreate runs.
     */
    public ArrayList<String> dateFormats;
    public DateFormatAdapter adapter;
    
    /**
     * Holds the picked date and starts at the moment the activity is created; picks change only
     * year, month and day, so the time of day stays the one from creation.
     */
    public final Calendar calendar = Calendar.getInstance();
    
    /**
     * Pattern read by updateDateLabel on both its java.time and SimpleDateFormat paths; the
     * starting value is the second entry of dateFormats.
     */
    public String dateFormat = "dd-MM-yyyy";
    
    /**
     * Hex colour sent back as the text_color extra; it starts as black to match the swatch that
     * onCreate marks selected.
     */
    public String textColor = "#000000";
    
    public CalendarActivity() {
        super();
    }
    
    /**
     * Both branches set the same stroke width and background, so selection shows only through the
     * stroke colour: the swatch's own colour when selected, transparent otherwise.
     */
    public static void setCardStyle(MaterialCardView cardView, String color, CalendarActivity activity, boolean isSelected) {
        if (isSelected) {
            // Converts 1.5 dp to pixels and truncates: at density 2.0 this gives 3 px, and at
            // density 1.5 it gives 2.25, stored as 2.
            cardView.setStrokeWidth((int) (1.5F * activity.getResources().getDisplayMetrics().density));
            cardView.setStrokeColor(Color.parseColor(color));
            cardView.setBackground(activity.getDrawable(R.drawable.bg_transparen));
            return;
        }
        cardView.setStrokeWidth((int) (1.5F * activity.getResources().getDisplayMetrics().density));
        cardView.setStrokeColor(activity.getColor(android.R.color.transparent));
        cardView.setBackground(activity.getDrawable(R.drawable.bg_transparen));
    }
    
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        // Inflated without a parent, and the root must be a ConstraintLayout because the binding
        // casts it to one.
        View view = inflater.inflate(R.layout.activity_calendar, null, false);
        // id is updated before every lookup, so when a lookup returns null it still holds that
        // view's id; if tv_ok were absent, the chain would stop there with id equal to R.id.tv_ok.
        int id = R.id.calendar_view;
        CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(view, R.id.calendar_view);
        if (calendarView != null) {
            id = R.id.cl_date;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_date) != null) {
                id = R.id.label_date;
                AppCompatTextView labelDate = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.label_date);
                if (labelDate != null) {
                    id = R.id.rv_date_format;
                    RecyclerView rvDateFormat = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_date_format);
                    if (rvDateFormat != null) {
                        id = R.id.scrollview;
                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollview);
                        if (scrollView != null) {
                            id = R.id.tv_cancel;
                            AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_cancel);
                            if (tvCancel != null) {
                                id = R.id.tv_date;
                                AppCompatTextView tvDate = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_date);
                                if (tvDate != null) {
                                    id = R.id.tv_date_format;
                                    AppCompatTextView tvDateFormat = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_date_format);
                                    if (tvDateFormat != null) {
                                        id = R.id.tv_ok;
                                        AppCompatTextView tvOk = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_ok);
                                        if (tvOk != null) {
                                            id = R.id.tv_pick_date;
                                            AppCompatTextView tvPickDate = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_pick_date);
                                            if (tvPickDate != null) {
                                                id = R.id.view_black;
                                                MaterialCardView viewBlack = (MaterialCardView) ViewBindings.findChildViewById(view,
                                                        R.id.view_black);
                                                if (viewBlack != null) {
                                                    id = R.id.view_blue;
                                                    MaterialCardView viewBlue = (MaterialCardView) ViewBindings.findChildViewById(view,
                                                            R.id.view_blue);
                                                    if (viewBlue != null) {
                                                        id = R.id.view_bottom;
                                                        View viewBottom = ViewBindings.findChildViewById(view, R.id.view_bottom);
                                                        if (viewBottom != null) {
                                                            id = R.id.view_date;
                                                            View viewDate = ViewBindings.findChildViewById(view, R.id.view_date);
                                                            if (viewDate != null) {
                                                                id = R.id.view_middle;
                                                                View viewMiddle = ViewBindings.findChildViewById(view, R.id.view_middle);
                                                                if (viewMiddle != null) {
                                                                    id = R.id.view_red;
                                                                    MaterialCardView viewRed = (MaterialCardView) ViewBindings.findChildViewById(view,
                                                                            R.id.view_red);
                                                                    if (viewRed != null) {
                                                                        id = R.id.view_top;
                                                                        View viewTop = ViewBindings.findChildViewById(view, R.id.view_top);
                                                                        if (viewTop != null) {
                                                                            // Reached only when every looked-up child exists;
                                                                            // cl_date is checked but not passed to the binding.
                                                                            return new CalendarBinding((ConstraintLayout) view, calendarView,
                                                                                    labelDate, rvDateFormat, scrollView, tvCancel, tvDate,
                                                                                    tvDateFormat, tvOk, tvPickDate, viewBlack, viewBlue,
                                                                                    viewBottom, viewDate, viewMiddle, viewRed, viewTop);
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
        // Throws a NullPointerException whose message names the missing view's resource, so the
        // return below is not reached.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
    
    @Override
    public final void setupViews() {
    }
    
    /**
     * Rebuilds the preview text from calendar and dateFormat, so it has to be called again after
     * either of them changes.
     */
    public final void updateDateLabel() {
        int sdk = Build.VERSION.SDK_INT;
        Calendar calendar = this.calendar;
        // java.time is only available from API 26
        if (sdk >= 26) {
            // ofPattern throws IllegalArgumentException for a malformed pattern, so dateFormat
            // must be valid java.time syntax; all ten patterns listed in onCreate are.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(dateFormat);
            // Month and day are read by formatting them as two-digit strings and parsing them
            // back, which yields a 1-based month: a Calendar.MONTH of 0 becomes "01", then 1, the
            // range LocalDateTime.of expects.
            LocalDateTime time = LocalDateTime.of(calendar.get(Calendar.YEAR),
                    Integer.parseInt(DateFormat.format("MM", calendar.getTime()).toString()),
                    Integer.parseInt(DateFormat.format("dd", calendar.getTime()).toString()),
                    calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE));
            ((CalendarBinding) getBinding()).tvDate.setText(formatter.format(time));
            return;
        }
        // Below API 26 the same pattern goes through SimpleDateFormat with the default locale, so
        // month and day names in patterns such as dd MMM yyyy follow the device language.
        java.text.DateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
        ((CalendarBinding) getBinding()).tvDate.setText(format.format(calendar.getTime()));
    }
    
    @Override
    public void onClick(View view) {
        // A null view is ignored, and ids other than the handled ones fall through with no effect.
        if (view != null) {
            int id = view.getId();
            // Each swatch branch restyles all three cards so exactly one stays selected, then
            // stores its hex in textColor and recolours the preview at once.
            if (id == R.id.view_black) {
                setCardStyle(((CalendarBinding) getBinding()).viewBlue, "#406ec6", this, false);
                setCardStyle(((CalendarBinding) getBinding()).viewRed, "#c33333", this, false);
                setCardStyle(((CalendarBinding) getBinding()).viewBlack, "#000000", this, true);
                textColor = "#000000";
                ((CalendarBinding) getBinding()).tvDate.setTextColor(Color.parseColor("#000000"));
                return;
            }
            if (id == R.id.view_red) {
                setCardStyle(((CalendarBinding) getBinding()).viewBlue, "#406ec6", this, false);
                setCardStyle(((CalendarBinding) getBinding()).viewRed, "#c33333", this, true);
                setCardStyle(((CalendarBinding) getBinding()).viewBlack, "#000000", this, false);
                textColor = "#c33333";
                ((CalendarBinding) getBinding()).tvDate.setTextColor(Color.parseColor("#c33333"));
                return;
            }
            if (id == R.id.view_blue) {
                setCardStyle(((CalendarBinding) getBinding()).viewBlue, "#406ec6", this, true);
                setCardStyle(((CalendarBinding) getBinding()).viewRed, "#c33333", this, false);
                setCardStyle(((CalendarBinding) getBinding()).viewBlack, "#000000", this, false);
                textColor = "#406ec6";
                ((CalendarBinding) getBinding()).tvDate.setTextColor(Color.parseColor("#406ec6"));
                return;
            }
            // The two tabs swap which panel is visible: this one shows the scroll view, hides the
            // pattern list, and turns its own label blue while the other tab takes the plain
            // colour.
            if (id == R.id.tv_pick_date) {
                ((CalendarBinding) getBinding()).labelDate.setText(getString(R.string.set_date));
                ((CalendarBinding) getBinding()).scrollView.setVisibility(View.VISIBLE);
                ((CalendarBinding) getBinding()).rvDateFormat.setVisibility(View.GONE);
                ((CalendarBinding) getBinding()).tvPickDate.setTextColor(getColor(R.color.blue_500));
                ((CalendarBinding) getBinding()).tvDateFormat.setTextColor(getColor(R.color.language_dialog));
                return;
            }
            // Mirror of the tab above: it shows the pattern list, hides the scroll view and swaps
            // the tab colours.
            if (id == R.id.tv_date_format) {
                ((CalendarBinding) getBinding()).labelDate.setText(getString(R.string.set_date_format));
                ((CalendarBinding) getBinding()).scrollView.setVisibility(View.GONE);
                ((CalendarBinding) getBinding()).rvDateFormat.setVisibility(View.VISIBLE);
                ((CalendarBinding) getBinding()).tvDateFormat.setTextColor(getColor(R.color.blue_500));
                ((CalendarBinding) getBinding()).tvPickDate.setTextColor(getColor(R.color.language_dialog));
                return;
            }
            // The result carries the preview text as already formatted, not the raw date, together
            // with the colour hex, so the caller needs no pattern of its own.
            if (id == R.id.tv_ok) {
                Intent intent = new Intent();
                intent.putExtra("text_color", textColor);
                intent.putExtra("date_text", ((CalendarBinding) getBinding()).tvDate.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            // Cancel finishes without setResult, so the caller receives the activity's default
            // RESULT_CANCELED with no data.
            if (id == R.id.tv_cancel) {
                finish();
            }
        }
    }
    
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((CalendarBinding) getBinding()).calendarView.setOnDateChangeListener(this);
        (this.dateFormats = new ArrayList<>()).add("yyyy-MM-dd");
        dateFormats.add("dd-MM-yyyy");
        dateFormats.add("MM-dd-yyyy");
        dateFormats.add("yyyy/MM/dd");
        dateFormats.add("dd/MM/yyyy");
        dateFormats.add("MM/dd/yyyy");
        dateFormats.add("MMM d, yyyy");
        dateFormats.add("dd MMM yyyy");
        dateFormats.add("dd-MMM-yyyy");
        dateFormats.add("EEE, dd MMM yyyy");
        // The adapter gets the pattern list, this activity and a DialogListener built around this
        // activity.
        DialogListener listener = new DialogListener(0, this);
        this.adapter = new DateFormatAdapter(dateFormats, this, listener);
        ((CalendarBinding) getBinding()).rvDateFormat.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView = ((CalendarBinding) getBinding()).rvDateFormat;
        recyclerView.setAdapter(adapter);
        // Shows the creation date in the starting pattern before any pick is made.
        updateDateLabel();
        ((CalendarBinding) getBinding()).viewBlack.setOnClickListener(this);
        ((CalendarBinding) getBinding()).viewRed.setOnClickListener(this);
        ((CalendarBinding) getBinding()).viewBlue.setOnClickListener(this);
        ((CalendarBinding) getBinding()).tvPickDate.setOnClickListener(this);
        ((CalendarBinding) getBinding()).tvDateFormat.setOnClickListener(this);
        ((CalendarBinding) getBinding()).tvOk.setOnClickListener(this);
        ((CalendarBinding) getBinding()).tvCancel.setOnClickListener(this);
        // Black starts selected, matching textColor's starting value; the other two swatches get
        // transparent strokes.
        setCardStyle(((CalendarBinding) getBinding()).viewBlack, "#000000", this, true);
        setCardStyle(((CalendarBinding) getBinding()).viewBlue, "#406ec6", this, false);
        setCardStyle(((CalendarBinding) getBinding()).viewRed, "#c33333", this, false);
    }
    
    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // CalendarView months are 0-based, so 1 is added for the log text only: a pick with month
        // index 2 logs as 3. The calendar itself takes the raw index, because Calendar also counts
        // months from 0.
        String dateText = dayOfMonth + "/" + (month + 1) + "/" + year;
        Calendar calendar = this.calendar;
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Redraws the pattern rows after the date changes, and then the preview is rebuilt with
        // the new date.
        adapter.notifyDataSetChanged();
        updateDateLabel();
        Log.d("CalendarActivity", "date text is ".concat(dateText));
    }
}
