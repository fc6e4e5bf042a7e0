/*
 * One click listener serving two adapters: the constructor picks the action, and onClick casts the
 * stored adapter and item back to match it. Action 0 reports the position and the FilterModel's
 * filter type to a FilterAdapter's listener. Action 1 passes the File and position to a
 * SearchAdapter listener's onPdfPageChanged.
 */
package app.ui;

import android.view.View;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.model.FilterModel;

public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final int position;
    public final Object adapter;
    public final Object item;

    public ItemClickListener(final FilterAdapter filterAdapter, final int position, final FilterModel filterItem) {
        this.action = 0;
        this.adapter = filterAdapter;
        this.position = position;
        this.item = filterItem;
    }

    public ItemClickListener(final SearchAdapter searchAdapter, final File file, final int position) {
        this.action = 1;
        this.adapter = searchAdapter;
        this.item = file;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        if (this.action != 0) {
            final File file = (File)this.item;
            final int position = this.position;
            ((SearchAdapter)this.adapter).listener.onPdfPageChanged(file, position);
            return;
        }
        ((FilterAdapter)this.adapter).listener.onFilterSelected(this.position, ((FilterModel)this.item).getFilterType());
    }
}
