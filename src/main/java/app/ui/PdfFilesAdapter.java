/*
 * Lists PDF files as rows showing name and last-modified date, and runs a multi-select mode
 * through an AppCompat action mode. Row buttons are wired to FileActionClickListener and
 * FileShareDeleteListener. Selection state lives in each FileModel's multi-select flag plus the
 * shared selectedCount, inSelectionMode and actionMode fields. setSelectionMode(true) starts the
 * action mode. Finishing it, whether through setSelectionMode(false), a menu action or the system,
 * runs onDestroyActionMode, which clears every flag. The title carries the selected count as text
 * and select-all parses it back.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.main.RenameCallback;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Scanner;

import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel;
import zalrorio.camscanner.documentscanner.scannerapp.R;

public final class PdfFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ActionMode.Callback actionModeCallback;
    /**
     * Set by setSelectionMode(true); callers check it for null before setting titles.
     */
    public ActionMode actionMode;
    public RenameCallback callback;
    public Context context;
    public final SimpleDateFormat dateFormat;
    public final LayoutInflater inflater;
    public boolean inSelectionMode;
    public ArrayList<FileModel> files;
    /**
     * Number of rows whose multi-select flag is set, kept in step by the click listeners and by
     * select-all.
     */
    public int selectedCount;

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public ImageView deleteButton;
        public ConstraintLayout mainLayout;
        public ImageView moreButton;
        public ImageView passwordButton;
        public ImageView shareButton;
        public TextView titleView;

        public FileViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_title);
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_time_created);
            this.dateView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.iv_more);
            this.moreButton = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.iv_share);
            this.shareButton = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.iv_delete);
            this.deleteButton = (ImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.iv_password);
            this.passwordButton = (ImageView) findViewById6;
            View findViewById7 = view.findViewById(R.id.cl_main);
            this.mainLayout = (ConstraintLayout) findViewById7;
        }
    }

    public PdfFilesAdapter(Context context, ArrayList<FileModel> arrayList, RenameCallback renameCallback) {
        this.context = context;
        this.files = arrayList;
        this.callback = renameCallback;
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        // Formats each file's last-modified time as day/month/year; a missing file reports 0 and
        // so shows the epoch date.
        this.dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        this.actionModeCallback = new ActionMode.Callback() {
            @Override
            public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                MenuItem menuItem2 = menuItem;
                int itemId = menuItem2.getItemId();
                // select_all toggles every row and share hands the selected files on. Share and
                // delete then finish the action mode below, while select_all and unknown ids
                // return early and keep it open.
                if (itemId != R.id.delete) {
                    if (itemId == R.id.select_all) {
                        int size = PdfFilesAdapter.this.files.size();
                        ActionMode actionMode3 = PdfFilesAdapter.this.actionMode;
                        // the title holds the selected count; if it equals the item count, everything is deselected
                        if (actionMode3.getTitle() != null && new Scanner(String.valueOf(PdfFilesAdapter.this.actionMode == null ? null : PdfFilesAdapter.this.actionMode.getTitle())).useDelimiter("[^0-9]+").nextInt() == size) {
                            // Example: with 3 files titled "3 items", the title parses to 3, which
                            // equals the size. Each row is cleared and size counts down to 0,
                            // taking selectedCount with it. Any other count takes the select-all
                            // branch below.
                            Iterator<FileModel> it = PdfFilesAdapter.this.files.iterator();
                            while (it.hasNext()) {
                                it.next().setMultiSelect(false);
                                size--;
                                PdfFilesAdapter.this.selectedCount = size;
                            }
                            if (size != 0) {
                                if (size > 1) {
                                    ActionMode actionMode4 = PdfFilesAdapter.this.actionMode;
                                    if (actionMode4 != null) {
                                        actionMode4.setTitle(size + " items");
                                    }
                                } else {
                                    ActionMode actionMode5 = PdfFilesAdapter.this.actionMode;
                                    if (actionMode5 != null) {
                                        actionMode5.setTitle(size + " item");
                                    }
                                }
                            } else {
                                // With nothing selected, selection mode ends, and finishing the
                                // action mode clears the rest in onDestroyActionMode.
                                PdfFilesAdapter.this.setSelectionMode(false);
                            }
                        } else {
                            // Selects every row and counts them into selectedCount, so 4 rows give
                            // "4 items"; an empty list ends selection mode instead.
                            int i = 0;
                            for (FileModel fileItem : PdfFilesAdapter.this.files) {
                                fileItem.setMultiSelect(true);
                                i++;
                                PdfFilesAdapter.this.selectedCount = i;
                            }
                            if (i != 0) {
                                if (i > 1) {
                                    ActionMode actionMode6 = PdfFilesAdapter.this.actionMode;
                                    if (actionMode6 != null) {
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("");
                                        sb.append(i);
                                        sb.append(" items");
                                        actionMode6.setTitle(sb.toString());
                                    }
                                } else {
                                    ActionMode actionMode7 = PdfFilesAdapter.this.actionMode;
                                    if (actionMode7 != null) {
                                        StringBuilder sb2 = new StringBuilder();
                                        sb2.append("");
                                        sb2.append(i);
                                        sb2.append(" item");
                                        actionMode7.setTitle(sb2.toString());
                                    }
                                }
                            } else {
                                PdfFilesAdapter.this.setSelectionMode(false);
                            }
                        }
                        // All rows are rebound because every flag may have changed.
                        PdfFilesAdapter.this.notifyDataSetChanged();
                        return true;
                    } else if (itemId != R.id.share) {
                        return true;
                    } else {
                        // Only flagged rows' files are passed on, and the callback is skipped when
                        // none are selected.
                        ArrayList<File> arrayList = new ArrayList<>();
                        for (FileModel next : PdfFilesAdapter.this.files) {
                            if (next.isMultiSelect()) {
                                arrayList.add(next.getFile());
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            PdfFilesAdapter.this.callback.onFilesMerged(arrayList);
                        }
                    }
                } else {
                    ArrayList<FileModel> arrayList2 = new ArrayList<>();
                    for (FileModel next2 : PdfFilesAdapter.this.files) {
                        if (next2.isMultiSelect()) {
                            arrayList2.add(next2);
                        }
                    }
                    arrayList2.isEmpty();
                }
                ActionMode actionMode8 = PdfFilesAdapter.this.actionMode;
                // Finishing triggers onDestroyActionMode, which clears all selection flags.
                actionMode8.finish();
                return true;
            }

            @Override
            public final void onDestroyActionMode(ActionMode actionMode) {
                // Clears every row's flag and the mode flag, then rebinds all rows so none keeps a
                // selected look. selectedCount is not reset here; setSelectionMode(true) zeroes it
                // on the next start.
                Iterator<FileModel> it = PdfFilesAdapter.this.files.iterator();
                while (it.hasNext()) {
                    it.next().setMultiSelect(false);
                }
                PdfFilesAdapter.this.inSelectionMode = false;
                PdfFilesAdapter.this.notifyDataSetChanged();
                // Throws NullPointerException if the adapter has no callback.
                Objects.requireNonNull(PdfFilesAdapter.this.callback);
            }

            @Override
            public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                actionMode.getMenuInflater().inflate(R.menu.files_action_menu, menu);
                return true;
            }

            @Override
            public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // Returning false reports that the menu was not changed, so the inflated menu
                // stays as it is.
                return false;
            }
        };
    }

    /**
     * Removes one row and rebinds the rows from i onward, because their listeners captured
     * bind-time positions that are now one too high.
     */
    public final void removeItem(int i) {
        this.files.remove(i);
        notifyItemRemoved(i);
        notifyItemRangeChanged(i, this.files.size());
    }

    /**
     * Does nothing on an empty list. Passing true resets the count and starts the action mode,
     * which requires the context to be a BaseActivity. Passing false acts only while an action
     * mode exists, and finishing that mode leads to onDestroyActionMode.
     */
    public final void setSelectionMode(boolean z) {
        if (this.files.size() > 0) {
            if (z) {
                // Throws NullPointerException before any state changes if no callback was given.
                Objects.requireNonNull(this.callback);
                this.inSelectionMode = true;
                this.selectedCount = 0;
                this.actionMode = ((BaseActivity) this.context).startSupportActionMode(this.actionModeCallback);
            } else if (this.actionMode != null) {
                this.inSelectionMode = false;
                ActionMode actionMode = this.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RecyclerView.ViewHolder holder2 = holder;
        Object obj = this.files.get(i);
        FileModel fileItem = (FileModel) obj;
        ((FileViewHolder) holder2).titleView.setText(fileItem.getFile().getName());
        FileViewHolder fileViewHolder = (FileViewHolder) holder2;
        // lastModified is boxed to a Long because format is called with an Object here, read as
        // epoch milliseconds.
        fileViewHolder.dateView.setText(this.dateFormat.format(Long.valueOf(fileItem.getFile().lastModified())));
        // Listeners are rebuilt on each bind so they carry this row's current file and position.
        // More opens the popup menu, delete calls onPageAdded, password calls onPdfShared and
        // share calls onFilesMerged.
        fileViewHolder.shareButton.setOnClickListener(new FileShareDeleteListener(fileItem, this));
        fileViewHolder.moreButton.setOnClickListener(new FileActionClickListener(this, fileItem, i, 0));
        fileViewHolder.deleteButton.setOnClickListener(new FileActionClickListener(this, fileItem, i, 1));
        fileViewHolder.mainLayout.setOnClickListener(new FileActionClickListener(this, fileItem, i, 2));
        fileViewHolder.passwordButton.setOnClickListener(new FileShareDeleteListener(this, fileItem));
        fileViewHolder.mainLayout.setOnClickListener(new FileActionClickListener(this, fileItem, i, 3));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, and the view type is ignored.
        View inflate = this.inflater.inflate(R.layout.single_list_item_files, viewGroup, false);
        return new FileViewHolder(inflate);
    }
}
