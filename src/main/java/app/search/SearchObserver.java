/*
 * Pushes search results from LiveData into a search screen. The mode picks what arrives: mode 0
 * takes a list of files, any other mode a list of HomeTable rows. Either way the list is stored on
 * the activity, the activity's empty-state view is shown for an empty list and hidden otherwise,
 * and the activity's adapter, cast to the type that branch needs, receives the list and redraws.
 * The activity's empty view, adapter and, in mode 0, search field must be set before the first
 * update, or it throws.
 */
package app.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.FileListAdapter;
import app.ui.SearchAdapter;

import zalrorio.camscanner.documentscanner.scannerapp.ui.search.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

// Observes the PDF file list (mode 0) or the home PDF list (any other mode)
public final class SearchObserver implements Observer {
    /**
     * Selects the branch in onChanged and is fixed at construction: 0 for file results, any other
     * value for database rows.
     */
    public final int mode;
    /**
     * Activity whose fields this observer reads and overwrites on every update.
     */
    public final SearchActivity activity;
    /**
     * LiveData delivers each new value here on the main thread, so changing views directly is
     * allowed.
     */
    @Override public final void onChanged(Object t) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // A null value throws here, so this path never stores null in the activity.
                Intrinsics.checkNotNullExpressionValue(t, "it");
                // Only the ArrayList type is checked at runtime; the element type is not checked.
                activity.listOfPdfs = (ArrayList<File>) t;

                // An empty list shows the no-item view; any size above zero, e.g. 3, hides it with
                // GONE.
                int size = activity.listOfPdfs.size();
                if (size > 0) {
                    ViewGroup viewGroup = activity.noItemConstraint;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noItemConstraint");
                        // Never reached, because the call above always throws.
                        throw null;
                    } else
                        viewGroup.setVisibility(View.GONE);
                } else {
                    ViewGroup viewGroup =activity.noItemConstraint;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noItemConstraint");
                        throw null;
                    } else
                        viewGroup.setVisibility(View.VISIBLE);
                }
                // A missing adapter throws an uninitialized-property exception before the cast is
                // tried.
                RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = activity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Mode 0 needs a SearchAdapter installed; any other adapter type throws
                // ClassCastException.
                SearchAdapter pdfAdapter = (SearchAdapter) adapter;
                ArrayList<File> list = activity.listOfPdfs;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listOfPdfs");
                    throw null;
                }
                EditText editText = activity.etSearch;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                    throw null;
                }
                // The current text of the search field is handed to the adapter together with the
                // files that answer it.
                String s = editText.getText().toString();
                Intrinsics.checkNotNullParameter(s, "searchQuery");
                // The adapter gets the activity's list by reference, not a copy, and then every
                // row is redrawn.
                pdfAdapter.files = list;
                pdfAdapter.query = s;
                pdfAdapter.notifyDataSetChanged();
                break;

            // Any nonzero mode, negative values included, handles database rows.
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");

                Intrinsics.checkNotNullExpressionValue(t, "it");
                // The rows are stored before the empty check, so the activity's field always holds
                // the latest result.
                activity.listOfHomePdf = (List<HomeTable>) t;

                int size2 = activity.listOfHomePdf.size();
                if (size2 > 0) {
                    ViewGroup viewGroup = activity.noItemConstraint;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noItemConstraint");
                        throw null;
                    } else
                        viewGroup.setVisibility(View.GONE);
                } else {
                    ViewGroup viewGroup = activity.noItemConstraint;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noItemConstraint");
                        throw null;
                    } else
                        viewGroup.setVisibility(View.VISIBLE);
                }
                RecyclerView.Adapter<RecyclerView.ViewHolder> adapter2 = activity.adapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // This mode needs a FileListAdapter and, unlike mode 0, passes no query.
                FileListAdapter homeAdapter = (FileListAdapter) adapter2;
                List<HomeTable> list2 = activity.listOfHomePdf;
                if (list2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listOfHomePdf");
                    throw null;
                }
                // The list is shared by reference and every row is redrawn.
                homeAdapter.files = list2;
                homeAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Each instance is bound to one activity and one mode; id becomes the mode.
     */
    public SearchObserver(SearchActivity activity, int id) {
        this.mode = id;
        this.activity = activity;
    }
}
