package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.CalendarActivity;

/** The date stamp screen's list of patterns, each row showing the picked day in that pattern. */
public final class DateFormatAdapter extends RecyclerView.Adapter<DateFormatAdapter.Holder> {
    public interface Listener {
        void onItemClick(int position);
    }

    public final ArrayList<String> formats;
    public final CalendarActivity activity;
    public final Listener listener;

    public DateFormatAdapter(ArrayList<String> formats, CalendarActivity activity, Listener listener) {
        this.formats = formats;
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_format, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String pattern = formats.get(position);
        ((TextView) holder.itemView).setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(activity.calendar.getTime()));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return formats.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
