package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import zalrorio.camscanner.documentscanner.scannerapp.model.SplitModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.SplitPdfActivity;

/** Kind 25: the pages a split wrote fill the split screen's grid and end its progress dialog. */
public final class LiveDataCallback implements Function1<Object, Unit> {
    public final SplitPdfActivity activity;

    public LiveDataCallback(int kind, SplitPdfActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Unit invoke(Object value) {
        activity.dialogUtils.dismissLoader();
        activity.splitAdapter.pages = (ArrayList<SplitModel>) value;
        activity.splitAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
