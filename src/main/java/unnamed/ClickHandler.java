package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import zalrorio.camscanner.documentscanner.scannerapp.model.SplitModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.SplitPdfActivity;

/** A tap on a page of the split screen checks it, or unchecks it. */
public final class ClickHandler implements Function1<Integer, Unit> {
    public final SplitPdfActivity activity;

    public ClickHandler(int kind, SplitPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Integer position) {
        SplitModel page = activity.splitAdapter.pages.get(position);
        page.setChecked(!page.isChecked());
        activity.splitAdapter.notifyItemChanged(position);
        return Unit.INSTANCE;
    }
}
