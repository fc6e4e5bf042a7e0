/*
 * Binds a list of HomeTable records to RecyclerView rows that show the file name, a formatted
 * creation date, a thumbnail, a PDF label and a page count. Each bind attaches new click listeners
 * that keep a reference to this adapter and read its listener field only when clicked, so share,
 * delete, save, menu and row clicks all end up in the RenameCallback. HomeThumbnailLoad loads the
 * thumbnail and receives the holder, the position, the adapter and the record. There is only one
 * view type, so onCreateViewHolder always inflates the same row layout.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.main.RenameCallback;

import com.google.android.material.imageview.ShapeableImageView;

import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.adapter.HomeThumbnailLoad;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions;

// this class is for adapting the adapter (Recyclerview) for showing pdfs list
public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    /**
     * Read by position on every bind and sized by getItemCount; the adapter keeps the reference it
     * is given, so the owner must notify the adapter after changing the list before the rows
     * update.
     */
    public List<HomeTable> files;
    public RenameCallback listener;
    public final SimpleDateFormat dateFormat;
    /**
     * Set to true in the constructor; when false, onBindViewHolder hides the share, delete, save
     * and more buttons.
     */
    public boolean selectable;
    public Context context;
    /** Screen width in density-independent pixels; HomeThumbnailLoad asks for thumbnails at half of it. */
    public final int imageWidth;
    /** The image loader keeps the thumbnails in its memory cache. */
    public final DisplayImageOptions cacheKey = new DisplayImageOptions.Builder().cacheInMemory(true).build();


    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView title, timeCreated, isPdfLabel, pageCountLabel;
        public ImageView saveButton, moreButton, shareButton, deleteButton;
        public ConstraintLayout mainLayout;
        public ShapeableImageView pdfThumbnail;

        public FileViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_title);
            this.title = (TextView)findViewById;
            View findViewById2 = view.findViewById(R.id.tv_time_created);
            this.timeCreated = (TextView)findViewById2;
            View findViewById3 = view.findViewById(R.id.iv_save);
            this.saveButton = (ImageView)findViewById3;
            View findViewById4 = view.findViewById(R.id.iv_more);
            this.moreButton = (ImageView)findViewById4;
            View findViewById5 = view.findViewById(R.id.iv_share);
            this.shareButton = (ImageView)findViewById5;
            View findViewById6 = view.findViewById(R.id.iv_delete);
            this.deleteButton = (ImageView)findViewById6;
            View findViewById7 = view.findViewById(R.id.cl_main);
            this.mainLayout = (ConstraintLayout)findViewById7;
            View findViewById8 = view.findViewById(R.id.iv_pdf);
            this.pdfThumbnail = (ShapeableImageView)findViewById8;
            View findViewById9 = view.findViewById(R.id.tv_is_pdf);
            this.isPdfLabel = (TextView)findViewById9;
            View findViewById10 = view.findViewById(R.id.tv_no_page);
            this.pageCountLabel = (TextView)findViewById10;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because onCreateViewHolder only creates FileViewHolder instances.
        FileViewHolder holder1 = (FileViewHolder) holder;
        HomeTable pdfFile = this.files.get(pos);
        // this list pdf show for the title and the time of creation
        holder1.title.setText(pdfFile.getFileName());
            TextView textView = holder1.timeCreated;
            Number timeCreated = pdfFile.getFileDate();
            // Stays null when the record has no date, and that null is what the date view
            // receives.
            String textView22 = null;
            if (timeCreated != null) {
                // Formats the millisecond value with the dd/MM/yyyy pattern in the default locale,
                // so day and month always have two digits.
                textView22 = dateFormat.format(Long.valueOf(timeCreated.longValue()));
            }
            textView.setText(textView22);
        new HomeThumbnailLoad(holder1, pos, this, pdfFile).invoke();
        if (pdfFile.isPdfFile()) {
            holder1.isPdfLabel.setVisibility(View.VISIBLE);
        } else {
            holder1.isPdfLabel.setVisibility(View.GONE);
        }
        // Prepending an empty string turns the page count into text, so a count of 12 shows as
        // "12".
        holder1.pageCountLabel.setText(Intrinsics.stringPlus("", Integer.valueOf(pdfFile.getNoOfPages())));
        // The codes 0, 1 and 2 select share, remove and export in FileActionClickListener2.
        holder1.shareButton.setOnClickListener(new FileActionClickListener2(this, pdfFile, 0));
        holder1.deleteButton.setOnClickListener(new FileActionClickListener2(this, pdfFile, 1));
        holder1.saveButton.setOnClickListener(new FileActionClickListener2(this, pdfFile, 2));
        if (!selectable) {
            holder1.deleteButton.setVisibility(View.GONE);
            holder1.moreButton.setVisibility(View.GONE);
            holder1.saveButton.setVisibility(View.GONE);
            holder1.shareButton.setVisibility(View.GONE);
        }
        // Code 0 opens the popup menu on the more button, and code 1 makes a click anywhere on the
        // row report an update with the bound position.
        holder1.moreButton.setOnClickListener(new FileMenuClickListener(this, pdfFile, pos, 0));
        holder1.mainLayout.setOnClickListener(new FileMenuClickListener(this, pdfFile, pos, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int  viewType) {
        return new FileViewHolder(inflater.inflate(R.layout.single_list_item, parent, false));
    }

    public FileListAdapter(Context context, List<HomeTable> files, RenameCallback listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
        this.selectable = true;
        this.inflater = LayoutInflater.from(this.context);
        // Pixels divided by density give dp, and the cast truncates the result; for example, 1080
        // px at density 2.75 is 392.7, stored as 392.
        this.imageWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density);
        this.dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

}
