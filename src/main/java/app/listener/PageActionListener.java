package app.listener;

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
}
