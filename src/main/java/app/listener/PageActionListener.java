package app.listener;

import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;

/**
 * Events of the page lists (pages screen, media strip, filter list). Every hook has an empty
 * default body, so each listener overrides only the events it handles.
 */
public abstract class PageActionListener {
    public void onItemClick(int position) {
    }

    public void onAddPageClicked() {
    }

    public void onPageMoved(int from, int to) {
    }

    /** A filter of the filter screen's list was tapped. */
    public void onFilterSelected(int position, GPUImageFilterTools.FilterType filter) {
    }
}
