/*
 * Backs the page-reorder list in one of two modes. When displayedFilters is non-null, it shows
 * filtered images loaded through the image loader with ImageLoadListener. Otherwise it shows the
 * pages in items, read by name from the activity's folder through Glide, followed by a final
 * add-images row. During a drag, moveItem shifts an entry by adjacent swaps and onItemMoved
 * reports the move to the PageActionListener when items is set. When the drag ends, onItemClear
 * rebinds every row so the page numbers match the new order. updateData switches the data and
 * rebinds.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listener.PageActionListener;
import dragdrop.DragHelperCallback;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader;

public final class ReorderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragHelperCallback.ItemMoveCallback {
    /**
     * View type of the trailing add-images row; the constructor sets it to 1, while image rows use
     * 0.
     */
    public final int addViewType;
    /**
     * Pages shown while displayedFilters is null; the last entry is rendered as the add row, not
     * as a page.
     */
    public List<SortTable> items;
    public PageActionListener listener;
    public final DisplayImageOptions displayOptions;
    public ArrayList<ImageFilterModel> filters;

    public final LayoutInflater inflater;
    public Context context;
    /**
     * Screen width in dp, halved to give the image loader's target size in filter mode.
     */
    public int thumbWidth;
    /**
     * A non-null value switches the adapter to filter mode; it starts as the list passed to the
     * constructor.
     */
    public ArrayList<ImageFilterModel> displayedFilters;

    /**
     * Rebinds every row once a drag ends. Each row's number comes from its adapter position, so a
     * move leaves the rows between the two ends showing stale numbers.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClear(@NonNull ImageViewHolder imageViewHolder) {
        this.notifyDataSetChanged();
    }

    /**
     * Forwards a move to the listener only when a page list is set.
     */
    @Override
    public void onItemMoved(int from, int to) {
        if (this.items != null) {
            this.listener.onPageMoved(from, to);
        }
    }

    /**
     * Moves the entry at from to index to by adjacent swaps, so the entries between them shift by
     * one, then notifies RecyclerView. For example, from 5 to 2 swaps 5/4, 4/3 and 3/2; from 1 to
     * 3 swaps 1/2 and 2/3; equal indices swap nothing.
     */
    @Override
    public void moveItem(int from, int to) {
        List<SortTable> currentItems = this.displayedFilters == null ? this.items : null;
        if (currentItems != null) {
            // the last item is the "add images" label and never takes part in a move
            if (from < currentItems.size() - 1) {
                currentItems = this.items;
                // Both ends must lie before the add row. With three pages plus the label (size 4),
                // a move to or from index 3 is ignored and nothing is notified.
                if (to < currentItems.size() - 1) {
                    int lowest = to + 1;
                    if (from < to) {
                        for (int index = from; index < to; ++index) {
                            int next = index + 1;
                            Collections.swap(this.items, index, next);
                        }
                    } else if (lowest <= from) {
                        int index = from;

                        while (true) {
                            int previous = index - 1;
                            Collections.swap(this.items, index, index - 1);
                            if (index == lowest) {
                                break;
                            }

                            index = previous;
                        }
                    }

                    this.notifyItemMoved(from, to);
                }
            }
        }

        // Reached in filter mode, where every index can move because there is no add row; the same
        // swap scheme runs on displayedFilters.
        if (currentItems == null) {
            int lowest = to + 1;
            if (from < to) {
                for (int index = from; index < to; ++index) {
                    int next = index + 1;
                    Collections.swap(this.displayedFilters, index, next);
                }
            } else if (lowest <= from) {
                int index = from;

                while (true) {
                    int previous = index - 1;
                    Collections.swap(this.displayedFilters, index, index - 1);
                    if (index == lowest) {
                        break;
                    }

                    index = previous;
                }
            }

            this.notifyItemMoved(from, to);
        }

    }

    /**
     * A non-null fil replaces displayedFilters after emptying the old list object; at first that
     * object is the list given to the constructor, so that list is emptied too. Only a null fil
     * installs li, and it leaves any current filter list in place, so pages appear only once
     * displayedFilters is null.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void updateData(ArrayList<ImageFilterModel> fil, List<SortTable> li) {
        if (fil != null) {
            ArrayList<ImageFilterModel> previousFilters = this.displayedFilters;
            if (previousFilters != null) {
                previousFilters.clear();
            }

            this.displayedFilters = fil;
        }

        if (fil == null) {
            this.items = li;
        }

        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        // Type 0 is an image row and the add type gets the label layout; any other type falls back
        // to an image row.
        if (viewType == 0) {
            itemView = this.inflater.inflate(R.layout.add_single_image, parent, false);
            holder = new ImageViewHolder(itemView);
        } else if (viewType == this.addViewType) {
            itemView = this.inflater.inflate(R.layout.add_image_label, parent, false);
            holder = new AddLabelViewHolder(itemView);
        } else {
            itemView = this.inflater.inflate(R.layout.add_single_image, parent, false);
            holder = new ImageViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AddLabelViewHolder) {
            ((AddLabelViewHolder) viewHolder).container.setOnClickListener(new com.luck.picture.lib.AddPageClickListener(this));
        } else if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) viewHolder;
            ArrayList<ImageFilterModel> currentFilters = this.displayedFilters;
            if (currentFilters != null) {
                // The tag records the bound position so ImageLoadListener can drop a bitmap that
                // arrives after this holder was rebound.
                imageHolder.image.setTag(position);
                ImageFilterModel model = this.displayedFilters.get(position);
                // The target is a square of half the dp screen width; for example, 360 dp gives
                // 180 by 180.
                int halfWidth = this.thumbWidth / 2;
                ImageSize targetSize = new ImageSize(halfWidth, halfWidth);
                Log.d("ReorderAdapter", "filter is " + (model == null ? null : model.filterType));
                Log.d("ReorderAdapter", "path is " + (model == null ? null : model.imagePath));
                // Builds a file URI from the model's path and decodes its escapes before passing
                // it to the loader.
                String uri = Uri.decode(Uri.fromFile(new File(model == null ? null : model.imagePath)).toString());
                ImageLoader.getInstance().displayImage(uri, null, this.displayOptions,
                        new ImageLoadListener(viewHolder, position, this),
                        model == null ? null : model.filterType, imageHolder.image, false, null, 0.0F, targetSize);
                // Rotation is applied to the view itself, not to the bitmap.
                if (model != null) {
                    Rotation rotation = model.rotation;
                    if (rotation != null) {
                        imageHolder.image.setRotation(rotation.asInt());
                    }
                }
            }

            if (currentFilters == null) {
                List<SortTable> currentItems = this.items;
                SortTable item = currentItems.get(position);
                // Page files are looked up by name in the activity's folder, so the context must
                // be a ReorderActivity.
                String path = ((ReorderActivity) this.context).folderPath + "/" + (item != null ? item.getName() : null);
                // Both Glide caches are off, so a file rewritten under the same name is read again
                // rather than served from a cache.
                RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) Glide.with(imageHolder.image)
                        .load(path).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true);
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade(300)).into(imageHolder.image);
                // The click listener keeps the position from bind time.
                imageHolder.card.setOnClickListener(new ItemClickListener2(this, position));
            }

            TextView countView = imageHolder.countText;
            StringBuilder countText = new StringBuilder();
            countText.append("");
            // The shown number is one-based; for example, adapter position 0 shows 1.
            countText.append(imageHolder.getAbsoluteAdapterPosition() + 1);
            countView.setText(countText.toString());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Filter mode always returns 0. In page mode only the last position gets the add type; for
        // example, with size 4, position 3 is the label.
        int viewType = 0;
        List<SortTable> currentItems = this.displayedFilters == null ? this.items : null;
        if (currentItems != null) {
            if (position == currentItems.size() - 1) {
                Log.d("ReorderAdapter", "add images");
                viewType = this.addViewType;
            }
        } else {
            Log.d("ReorderAdapter", "bitmap");
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        ArrayList<ImageFilterModel> currentFilters = this.displayedFilters;
        int count;
        // Counts the filter entries in filter mode, otherwise the pages including the add row;
        // with no list at all the count is 0.
        if (currentFilters == null) {
            List<SortTable> currentItems = this.items;
            count = currentItems == null ? 0 : currentItems.size();
        } else {
            count = currentFilters.size();
        }

        return count;
    }

    public ReorderAdapter(Context context, ArrayList<ImageFilterModel> filters, @NonNull PageActionListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.inflater = layoutInflater;
        this.displayedFilters = this.filters;
        this.addViewType = 1;
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        double scale;
        // A density at or below 1 keeps raw pixels. Example: 1080 px at density 2.625 gives a
        // thumbWidth of 411.
        if (displayMetrics.density > 1.0F) {
            scale = 1 / displayMetrics.density;
        } else {
            scale = 1.0D;
        }

        // screen width converted to density-independent pixels
        this.thumbWidth = (int) ((double) displayMetrics.widthPixels * scale);
        // These options make the image loader cache filter thumbnails both in memory and on disk,
        // unlike the uncached Glide page path.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory = true;
        builder.cacheOnDisk = true;
        this.displayOptions = builder.build();
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView countText;
        public AppCompatImageView image;
        public ProgressBar progressBar;

        public ImageViewHolder(@NonNull View itemView) {
            // Looks up one image row's image, count text, progress bar and card; the inflated
            // layout must contain all four ids.
            super(itemView);
            View imageView = itemView.findViewById(R.id.shape_image_view);
            this.image = (AppCompatImageView) imageView;
            View countView = itemView.findViewById(R.id.tv_count);
            this.countText = (TextView) countView;
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            this.card = (CardView) itemView.findViewById(R.id.cardView2);
        }
    }

    public static final class AddLabelViewHolder extends RecyclerView.ViewHolder
    {
        public MaterialCardView container;
        public AddLabelViewHolder(@NonNull View itemView) {
            super(itemView);
            View containerView = itemView.findViewById(R.id.constraintLayout);
            this.container = (MaterialCardView) containerView;
        }
    }
}
