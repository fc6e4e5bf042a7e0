package unnamed;

import android.view.View;
import android.widget.CalendarView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** Binding of activity_calendar, the date stamp screen. */
public final class CalendarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CalendarView calendarView;
    public final AppCompatTextView labelDate;
    public final RecyclerView rvDateFormat;
    public final ScrollView scrollView;
    public final AppCompatTextView tvCancel;
    public final AppCompatTextView tvDate;
    public final AppCompatTextView tvDateFormat;
    public final AppCompatTextView tvOk;
    public final AppCompatTextView tvPickDate;
    public final MaterialCardView viewBlack;
    public final MaterialCardView viewBlue;
    public final MaterialCardView viewRed;

    public CalendarBinding(ConstraintLayout rootView, CalendarView calendarView, AppCompatTextView labelDate,
                           RecyclerView rvDateFormat, ScrollView scrollView, AppCompatTextView tvCancel,
                           AppCompatTextView tvDate, AppCompatTextView tvDateFormat, AppCompatTextView tvOk,
                           AppCompatTextView tvPickDate, MaterialCardView viewBlack, MaterialCardView viewBlue,
                           View viewBottom, View viewDate, View viewMiddle, MaterialCardView viewRed, View viewTop) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.labelDate = labelDate;
        this.rvDateFormat = rvDateFormat;
        this.scrollView = scrollView;
        this.tvCancel = tvCancel;
        this.tvDate = tvDate;
        this.tvDateFormat = tvDateFormat;
        this.tvOk = tvOk;
        this.tvPickDate = tvPickDate;
        this.viewBlack = viewBlack;
        this.viewBlue = viewBlue;
        this.viewRed = viewRed;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
