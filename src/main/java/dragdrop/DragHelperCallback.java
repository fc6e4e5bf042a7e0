package dragdrop;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ReorderAdapter;

/**
 * Long-press drag of the pages screen's grid: each step moves the row in the adapter; when the
 * drag is let go, the whole move (first position to last) is reported once and the rows are
 * redrawn.
 */
public final class DragHelperCallback extends ItemTouchHelper.Callback {
    /** What the adapter does for a drag. */
    public interface ItemMoveCallback {
        void moveItem(int from, int to);

        void onItemMoved(int from, int to);

        void onItemClear(@NonNull ReorderAdapter.ImageViewHolder holder);
    }

    public final ItemMoveCallback callback;
    public int dragFrom = -1;
    public int dragTo = -1;

    public DragHelperCallback(ItemMoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        // Only page rows are dragged; the add-page row stays last.
        if (!(holder instanceof ReorderAdapter.ImageViewHolder)) {
            return 0;
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = holder.getAbsoluteAdapterPosition();
        int to = target.getAbsoluteAdapterPosition();
        if (dragFrom == -1) {
            dragFrom = from;
        }
        dragTo = to;
        callback.moveItem(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
            callback.onItemMoved(dragFrom, dragTo);
        }
        dragFrom = -1;
        dragTo = -1;
        if (holder instanceof ReorderAdapter.ImageViewHolder) {
            callback.onItemClear((ReorderAdapter.ImageViewHolder) holder);
        }
    }
}
