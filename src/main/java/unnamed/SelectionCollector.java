package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import zalrorio.camscanner.documentscanner.scannerapp.model.MergeModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.selectionsTabs.CameraFragment;

/** The selection screen's chosen PDFs: while some are chosen, adding more returns to the merge. */
public final class SelectionCollector implements FlowCollector<List<MergeModel>> {
    public final CameraFragment fragment;

    public SelectionCollector(CameraFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public Object emit(List<MergeModel> value, Continuation<? super Unit> continuation) {
        fragment.setAddMoreMode(!value.isEmpty());
        return Unit.INSTANCE;
    }
}
