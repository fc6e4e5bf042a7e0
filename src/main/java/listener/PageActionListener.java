package listener;

/**
 * Told which item of a list was tapped.
 */
public interface PageActionListener {
    void onItemClick(int position);
}
