/*
 * Handles each new list of PDF files delivered to it. It stores the list on the fragment and in
 * the shared BaseFragment field, then shows or hides the empty-state container. It stops the
 * pull-to-refresh spinner and gives the same list to the adapter before redrawing. It reads the
 * fragment's emptyContainer, swipeRefreshLayout and adapter, so all three must be set before the
 * first change arrives; a missing one throws UninitializedPropertyAccessException.
 */
package app.files.pdf;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.ui.PdfFilesAdapter;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseFragment;
import zalrorio.camscanner.documentscanner.scannerapp.ui.files.FilesFragment;

public final class FilesListObserver implements Observer, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Fragment whose fields and views each update writes to.
     */
    public final FilesFragment fragment;

    @Override public void onRefresh() {
    }

    @Override public void onChanged(Object obj) {
        FilesFragment filesFragment = this.fragment;
        // The cast assumes the observed value is an ArrayList; anything else throws
        // ClassCastException.
        ArrayList list = (ArrayList) obj;
        int i = FilesFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(filesFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        // The shared BaseFragment.pendingItems and this fragment's listOfPdfs both point at the same
        // list object.
        BaseFragment.pendingItems = list;
        filesFragment.listOfPdfs = list;
        // Show the empty-state container only when there are no files
        ViewGroup container;
        int visibility;
        // The empty-state view appears only for an empty list.
        if (list.size() == 0) {
            container = filesFragment.emptyContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emptyContainer");
                throw null;
            }
            visibility = View.VISIBLE;
        } else {
            container = filesFragment.emptyContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emptyContainer");
                throw null;
            }
            visibility = View.GONE;
        }
        container.setVisibility(visibility);
        SwipeRefreshLayout swipeRefreshLayout = filesFragment.swipeRefreshLayout;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
            throw null;
        }
        // Clears the spinner on every update, whether or not a pull-to-refresh started it.
        swipeRefreshLayout.setRefreshing(false);
        PdfFilesAdapter adapter = filesFragment.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.checkNotNullParameter(list, "newList");
        // The adapter keeps this same list instance, and notifyDataSetChanged rebinds every row
        // rather than animating single changes.
        adapter.files = list;
        adapter.notifyDataSetChanged();
    }

    public FilesListObserver(FilesFragment filesFragment, int i) {
        this.fragment = filesFragment;
    }
}
