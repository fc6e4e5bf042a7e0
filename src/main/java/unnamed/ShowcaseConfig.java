package unnamed;

import zalrorio.camscanner.documentscanner.scannerapp.widget.showcase.FocusShape;

/** What a ShowcaseView highlights and what runs when the user answers it. */
public final class ShowcaseConfig {
    public ViewTarget target;
    public boolean hasShape;
    public FocusShape shape;
    /** Runs when the highlighted view itself is tapped. */
    public Runnable onStepListener;
    /** Runs when the showcase goes away. */
    public Runnable onDismissListener;
    public boolean enabled;
}
