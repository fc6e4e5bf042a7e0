/*
 * Routes a click on a list item to the onItemClick callback of either a MediaScrollerAdapter or a
 * ReorderAdapter, depending on which constructor built the listener.
 */
package app.ui;

import android.view.View;

// this class is for selecting an image from the recyclerview container
public final class ItemClickListener2 implements View.OnClickListener {
    public final int position;
    public final int type;
    /**
     * Stored as Object and cast back in onClick according to type, which is 0 for
     * MediaScrollerAdapter and 1 for ReorderAdapter.
     */
    public final Object target;

    public ItemClickListener2(MediaScrollerAdapter mediaListAdapter, int i) {
        this.type = 0;
        this.target = mediaListAdapter;
        this.position = i;
    }

    public ItemClickListener2(ReorderAdapter reorderAdapter, int i) {
        this.type = 1;
        this.target = reorderAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MediaScrollerAdapter mediaScrollerAdapter = (MediaScrollerAdapter)this.target;
                int i = this.position;
                // Reports the position captured when the listener was created, not the holder's
                // current position.
                mediaScrollerAdapter.listener.onItemClick(i);
                return;
            default:
                ReorderAdapter reorderAdapter = (ReorderAdapter)this.target;
                int i2 = this.position;
                reorderAdapter.listener.onItemClick(i2);
                return;
        }
    }
}
