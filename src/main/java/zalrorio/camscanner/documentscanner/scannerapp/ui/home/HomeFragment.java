/*
 * Builds the home screen: a file list with an empty-state layout, fed by four LiveData
 * subscriptions from HomeViewModel and ImageViewerViewModel, each delivering to a HomeObserver
 * bound to this fragment. onCreateView must run before anything reads the view fields, because it
 * binds the recycler, the empty layout, the adapter and the helpers. The static startCrop lets
 * other code hand a PDF and its password to CropImagesActivity. The host activity must be a
 * MainNavigationActivity, since the title is set through its support action bar.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FileListAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.home.actions.HomeItemActions;
import homeactions.HomeObserver;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageViewerViewModel;

import app.files.DialogUtils;
import app.files.FileUtils;

public final class HomeFragment extends Fragment {
    public static final int INITIAL_POSITION = 0;

    public RecyclerView recyclerView;
    public ConstraintLayout emptyLayout;
    public HomeViewModel homeViewModel;
    public ImageViewerViewModel imageViewerViewModel;

    public DialogUtils pdfHelper;
    public FileUtils fileUtils;
    public String selectedPath;
    public FileListAdapter adapter;

    public List<HomeTable> documents;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Launches the crop screen for the given PDF, passing its path and password as the "pdf_path"
     * and "password" extras; if the fragment is no longer attached, its context is null and
     * nothing starts.
     */
    public static final void startCrop(HomeFragment fragment, File pdf, String password) {
        Context context = fragment.getContext();
        if (context != null) {
            Intent intent = new Intent(context, CropImagesActivity.class);
            intent.putExtra("pdf_path", pdf.getPath());
            intent.putExtra("password", password);
            context.startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The provider scopes view models to this fragment, so repeated lookups for the same class
        // return the same instance, and it survives configuration changes.
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        imageViewerViewModel = new ViewModelProvider(this).get(ImageViewerViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        if (root == null) {
            return null;
        } else {
            // Using the application context keeps the analytics handle from referencing the
            // fragment's short-lived view context.
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(inflater.getContext().getApplicationContext());
            this.pdfHelper = new DialogUtils();
            View found = root.findViewById(R.id.cl_empty);
            // This check throws with the given message if the layout lacks the view, so a renamed
            // id fails here rather than at first use.
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.cl_empty)");
            this.emptyLayout = (ConstraintLayout) found;
            found = root.findViewById(R.id.rv_home);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.rv_home)");
            this.recyclerView = (RecyclerView) found;
            this.homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
            // Each observer is tied to the view lifecycle owner, so it is removed when the view is
            // destroyed and added again on the next onCreateView; the integer gives each
            // HomeObserver a distinct index, from 0 for the file list up to 3 for the image viewer
            // result.
            this.homeViewModel.getFiles().observe(this.getViewLifecycleOwner(), new HomeObserver(this, 0));
            HomeViewModel viewModel = this.homeViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedProperty("homeViewModel");
                throw null;
            }

            viewModel.getImageResult().observe(this.getViewLifecycleOwner(), new HomeObserver(this, 1));
            viewModel = this.homeViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedProperty("homeViewModel");
                throw null;
            }

            viewModel.getPdfResult().observe(this.getViewLifecycleOwner(), new HomeObserver(this, 2));
            ImageViewerViewModel imageViewer = this.imageViewerViewModel;
            if (imageViewer == null) {
                Intrinsics.throwUninitializedProperty("imageviewerViewModel");
                throw null;
            }

            imageViewer.getResult().observe(this.getViewLifecycleOwner(), new HomeObserver(this, 3));
            // Everything below needs a host activity; if the fragment is detached, the root is
            // returned with the recycler lacking both a layout manager and an adapter.
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                this.fileUtils = new FileUtils(activity);
                // This cast throws ClassCastException if any other activity hosts the fragment.
                MainNavigationActivity navigationActivity = (MainNavigationActivity) activity;
                String title = activity.getString(R.string.title_home);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_home)");
                Intrinsics.checkNotNullParameter(title, "title");
                ActionBar actionBar = navigationActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(title);
                }
                // The adapter starts with an empty list and receives both this fragment and the
                // activity through HomeItemActions.
                this.adapter = new FileListAdapter(activity, new ArrayList<>(), new HomeItemActions(this, activity));
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(root.getContext());
                RecyclerView list = this.recyclerView;
                if (list == null) {
                    Intrinsics.throwUninitializedProperty("recyclerView");
                    throw null;
                }

                // A RecyclerView cannot lay out any rows until a layout manager is set.
                list.setLayoutManager(mLayoutManager);
                list = this.recyclerView;
                if (list == null) {
                    Intrinsics.throwUninitializedProperty("recyclerView");
                    throw null;
                }
                FileListAdapter fileAdapter = this.adapter;
                if (fileAdapter == null) {
                    Intrinsics.throwUninitializedProperty("adapter");
                    throw null;
                }
                list.setAdapter(fileAdapter);
            }

            return root;
        }
    }
}
