/*
 * Lists files for a search. Each row shows the file's name, with the first case-insensitive match
 * of the query highlighted, and its last-modified time as relative text. update swaps in a new
 * list and query together and rebinds everything. Each row's click goes to an ItemClickListener
 * built with the adapter, the file and the bound position.
 */
package app.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.main.RenameCallback;
import zalrorio.camscanner.documentscanner.scannerapp.R;

public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<File> files;
    public RenameCallback listener;
    public final LayoutInflater inflater;
    public String query;

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        SearchAdapter.SearchViewHolder holder = (SearchAdapter.SearchViewHolder)viewHolder;
        File pdfFile = this.files.get(position);
        TextView timeView = holder.timeText;
        // The last modification time is shown relative to now through DateUtils.
        String timeText = DateUtils.getRelativeTimeSpanString(pdfFile.lastModified()).toString();
        timeView.setText(timeText);
        boolean queryEmpty = false;
        // An empty query leaves the name plain; the constructor sets the query to empty, so names
        // stay plain until update supplies one.
        if (this.query.length() == 0) {
            queryEmpty = true;
        }

        if (queryEmpty) {
            holder.titleText.setText(pdfFile.getName());
        } else {
            // highlight the first case-insensitive match of the query in the file name
            Locale locale = Locale.US;
            // Both strings are lowercased with Locale.US, so matching does not depend on the
            // device language.
            String lowerName = pdfFile.getName().toLowerCase(locale);
            String lowerQuery = this.query.toLowerCase(locale);
            int start = lowerName.indexOf(lowerQuery);
            // The span ends at start plus the query length. For example, "Report.pdf" with "port"
            // gives start 2 and end 6, covering "port"; only the first match is marked.
            int end = this.query.length() + start;
            // With no match (-1), the plain name is shown.
            if (start != -1) {
                SpannableString title = new SpannableString(pdfFile.getName());
                title.setSpan(new BackgroundColorSpan(ContextCompat.getColor(this.context, R.color.bg_color_empty)), start, end, 33);
                holder.titleText.setText(title);
            } else {
                holder.titleText.setText(pdfFile.getName());
            }
        }

        // Each bind attaches a new listener carrying this row's file and position.
        holder.mainLayout.setOnClickListener(new ItemClickListener(this, pdfFile, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.search_single_list_item, parent, false);
        return new SearchAdapter.SearchViewHolder(itemView);
    }

    /** Shows these files with the query highlighted in their names. */
    public void update(@NonNull ArrayList<File> files, @NonNull String query) {
        // The whole list is rebound, because a new query can change any row's highlight.
        this.files = files;
        this.query = query;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // files must be non-null; both the constructor and update require it.
        return this.files.size();
    }

    public SearchAdapter(Context context, @NonNull ArrayList<File> files, @NonNull RenameCallback listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        this.inflater = layoutInflater;
        this.query = "";
    }

    public static final class SearchViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout mainLayout;
        public TextView timeText;
        public TextView titleText;
        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            View titleView = itemView.findViewById(R.id.tv_title);
            this.titleText = (TextView) titleView;
            View timeView = itemView.findViewById(R.id.tv_time_created);
            this.timeText = (TextView) timeView;
            View mainView = itemView.findViewById(R.id.cl_main);
            this.mainLayout = (ConstraintLayout) mainView;
        }
    }
}
