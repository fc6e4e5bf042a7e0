/*
 * Shows PDF entries as FileModel rows in a RecyclerView whose PdfFilesAdapter shares the
 * listOfPdfs list. onViewCreated must run first: it builds the view model, views, list and
 * adapter, then either offers only the system document picker (Android 11+) or checks
 * write-storage permission and starts loading. loadFiles either asks FilesViewModel to scan with a
 * new FileScanner, whose getFiles() output is observed through FilesListObserver, or copies
 * still-existing items from BaseFragment.pendingItems. onActivityResult keeps listOfPdfs and the
 * adapter in step after another screen deletes or renames a file, opens picked PDFs in
 * PdfViewerActivity, and rescans on request.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import app.files.AppSettingsClickListener;
import app.files.DialogUtils;
import app.files.FileScanner;
import app.files.FileUtils;
import app.files.pdf.FilesItemActions;
import app.files.pdf.FilesListObserver;
import app.ui.PdfFilesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseFragment;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel;

public final class FilesFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_VALUE;
    /**
     * Same list object the adapter was built with; positions sent back in results index into it,
     * so its order must match the adapter's rows.
     */
    public ArrayList<FileModel> listOfPdfs;
    /**
     * Its unset-field error message names it dashboardViewModel.
     */
    public FilesViewModel viewModel;
    public ConstraintLayout emptyContainer;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public ConstraintLayout pickMoreContainer;
    /**
     * Built in onViewCreated only when an activity is attached; until then every use throws.
     */
    public PdfFilesAdapter adapter;
    public FileUtils pdfUtils;
    public FirebaseAnalytics firebaseAnalytics;
    public DialogUtils dialogUtils;

    static {
        DEFAULT_VALUE = 0;
    }

    // Rescans storage when forced or when nothing is cached yet; otherwise shows the cached items that still exist
    public final void loadFiles(boolean z) {
        // Forced path: turns on the refresh spinner and starts a scan through the view model; the
        // rows change later, when the observed getFiles() data arrives, not here.
        if (z) {
            SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
                FilesViewModel filesViewModel = this.viewModel;
                if (filesViewModel != null) {
                    FileScanner scanner = new FileScanner();
                    Context requireContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    filesViewModel.fetchAllDocs(scanner, requireContext);
                    return;
                }
                // Throws UninitializedPropertyAccessException naming the field; the throw null
                // after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("dashboardViewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
            throw null;
        }
        // Not forced but nothing pending: behaves exactly like the forced path.
        if (BaseFragment.pendingItems.isEmpty()) {
            SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefreshLayout;
            if (swipeRefreshLayout2 != null) {
                swipeRefreshLayout2.setRefreshing(true);
                FilesViewModel filesViewModel2 = this.viewModel;
                if (filesViewModel2 != null) {
                    FileScanner scanner = new FileScanner();
                    Context requireContext2 = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                    filesViewModel2.fetchAllDocs(scanner, requireContext2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dashboardViewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
            throw null;
        } else {
            // Keeps only items whose file still exists, appending to whatever listOfPdfs already
            // holds; e.g. three pending items, one deleted from disk, add two rows.
            for (FileModel fileItem : BaseFragment.pendingItems) {
                if (fileItem.getFile().exists()) {
                    ArrayList<FileModel> arrayList = this.listOfPdfs;
                    if (arrayList != null) {
                        arrayList.add(fileItem);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("listOfPdfs");
                        throw null;
                    }
                }
            }
            PdfFilesAdapter adapter = this.adapter;
            if (adapter != null) {
                ArrayList<FileModel> arrag = this.listOfPdfs;
                if (arrag == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listOfPdfs");
                    throw null;
                }
                // Points the adapter at listOfPdfs and redraws every row, because any number of
                // rows may have been added.
                adapter.files = arrag;
                adapter.notifyDataSetChanged();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
    }

    /**
     * Static, so the fragment is passed in; does nothing when the fragment has no context (not
     * attached), otherwise starts CropImagesActivity with the "pdf_path" and "password" extras.
     */
    public static final void openCropActivity(FilesFragment filesFragment, File file, String str) {
        Context context = filesFragment.getContext();
        if (context != null) {
            Intent intent = new Intent(context, CropImagesActivity.class);
            intent.putExtra("pdf_path", file.getPath());
            intent.putExtra("password", str);
            context.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int i, Intent intent) {
        // Default for a missing "position" extra; only positions above it are acted on.
        int NO_POSITION = -1;
        if (requestCode == 3) {
            // The item at "position" was deleted, renamed to "file_path", or dropped when no path came back
            if (i == Activity.RESULT_OK) {
                // Each extra is null when no intent came back, and a null delete flag ends
                // handling.
                String stringExtra = intent == null ? null : intent.getStringExtra("file_path");
                Integer valueOf = intent != null ? Integer.valueOf(intent.getIntExtra("position", NO_POSITION)) : null;
                Boolean valueOf2 = intent != null ? Boolean.valueOf(intent.getBooleanExtra("is_file_delete", false)) : null;
                if (valueOf2 != null) {
                    valueOf2.booleanValue();
                    // Delete: e.g. position 2 removes the third row through adapter.removeItem; a
                    // missing position (-1) changes nothing.
                    if (valueOf2.booleanValue()) {
                        if (valueOf == null) {
                            return;
                        }
                        valueOf.intValue();
                        if (valueOf.intValue() > NO_POSITION) {
                            PdfFilesAdapter adapter = this.adapter;
                            if (adapter != null) {
                                adapter.removeItem(valueOf.intValue());
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        }
                        return;
                    } else {
                        String updatedPath;
                        // Rename: the row at position keeps its FileModel but gets the new File,
                        // and only that row is redrawn.
                        if (stringExtra == null) {
                            updatedPath = null;
                        } else {
                            File file = new File(stringExtra);
                            ArrayList<FileModel> listOfPdfs = this.listOfPdfs;
                            if (listOfPdfs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listOfPdfs");
                                throw null;
                            }
                            // Throws when no position was sent, and get throws when the position
                            // is outside listOfPdfs.
                            Intrinsics.checkNotNull(valueOf);
                            Object obj = listOfPdfs.get(valueOf.intValue());
                            Intrinsics.checkNotNullExpressionValue(obj, "listOfPdfs.get(position!!)");
                            FileModel fileItem = (FileModel) obj;
                            fileItem.setFile(file);
                            ArrayList<FileModel> listOfPdfs2 = this.listOfPdfs;
                            if (listOfPdfs2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listOfPdfs");
                                throw null;
                            }
                            listOfPdfs2.set(valueOf.intValue(), fileItem);
                            RecyclerView.Adapter adapter2 = this.adapter;
                            if (adapter2 != null) {
                                adapter2.notifyItemChanged(valueOf.intValue());
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            updatedPath = stringExtra;
                        }
                        // A row is removed only when no path came back and a position above -1
                        // did.
                        if (updatedPath != null || valueOf == null) {
                            return;
                        }
                        valueOf.intValue();
                        if (valueOf.intValue() <= NO_POSITION) {
                            return;
                        }
                        Log.d("FilesFragment", Intrinsics.stringPlus("kotlin.run remove at position ", valueOf));
                        Log.d("FilesFragment", Intrinsics.stringPlus("kotlin.run path is ", stringExtra));
                        PdfFilesAdapter adapter5 = this.adapter;
                        if (adapter5 != null) {
                            adapter5.removeItem(valueOf.intValue());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                }
            }
        } else if (requestCode == 16) {
            // A PDF chosen in the system document picker
            if (i != Activity.RESULT_OK || intent == null) {
                return;
            }
            Uri data = intent.getData();
            if (data != null) {
                FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("FILES_PDF_VIEW_PICKER", null);
                    // The picked Uri becomes the viewer's data, with an empty "external_uri"
                    // extra.
                    Intent intent2 = new Intent(requireActivity(), PdfViewerActivity.class);
                    intent2.putExtra("external_uri", "");
                    intent2.setData(data);
                    startActivity(intent2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
        } else if (requestCode == 8) {
            // The item is found by its path: "file_path" when deleted, "old_file_path" when renamed
            if (i != Activity.RESULT_OK) {
                return;
            }
            // Extras are null without an intent; a missing delete flag or missing path ends
            // handling with no change.
            String stringExtra2 = intent == null ? null : intent.getStringExtra("file_path");
            String stringExtra3 = intent == null ? null : intent.getStringExtra("old_file_path");
            Boolean valueOf3 = intent != null ? Boolean.valueOf(intent.getBooleanExtra("is_file_delete", false)) : null;
            if (valueOf3 == null) {
                return;
            }
            valueOf3.booleanValue();
            if (valueOf3.booleanValue()) {
                if (stringExtra2 == null) {
                    return;
                }
                ArrayList<FileModel> listOfPdfs3 = this.listOfPdfs;
                if (listOfPdfs3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listOfPdfs");
                    throw null;
                }
                Iterator<FileModel> iterator = listOfPdfs3.iterator();
                Intrinsics.checkNotNullExpressionValue(iterator, "listOfPdfs.iterator()");
                FileModel fileItem2;
                // Starts at -1 and rises before each comparison, so it ends on the matched index;
                // e.g. a match in the third entry gives 2. With no match the loop returns and
                // nothing is removed.
                int i2 = NO_POSITION;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    fileItem2 = iterator.next();
                    i2++;
                } while (!fileItem2.getFile().getPath().equals(stringExtra2));
                PdfFilesAdapter adapter3 = this.adapter;
                if (adapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter3.removeItem(i2);
                return;
            } else if (stringExtra3 == null) {
                return;
            } else {
                ArrayList<FileModel> listOfPdfs4 = this.listOfPdfs;
                if (listOfPdfs4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listOfPdfs");
                    throw null;
                }
                Iterator<FileModel> it2 = listOfPdfs4.iterator();
                Intrinsics.checkNotNullExpressionValue(it2, "listOfPdfs.iterator()");
                int i5 = 0;
                FileModel fileItem3;
                // i5 trails i7 by one, so after the loop i5 is the index of the entry whose path
                // equals "old_file_path".
                int i7 = 0;
                do {
                    if (!it2.hasNext()) {
                        return;
                    }
                    fileItem3 = it2.next();
                    i5 = i7;
                    i7 = i5 + 1;
                } while (!fileItem3.getFile().getPath().equals(stringExtra3));
                if (i5 <= -1) {
                    return;
                }
                // The new path comes from "file_path", so that extra must be present here; new
                // File(null) throws NullPointerException.
                fileItem3.setFile(new File(stringExtra2));
                ArrayList<FileModel> listOfPdfs5 = this.listOfPdfs;
                if (listOfPdfs5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listOfPdfs");
                    throw null;
                }
                listOfPdfs5.set(i5, fileItem3);
                RecyclerView.Adapter adapter4 = this.adapter;
                if (adapter4 != null) {
                    // Only the renamed row is redrawn.
                    adapter4.notifyItemChanged(i5);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
        } else if (requestCode == 9) {
            // A successful result forces a full rescan rather than reusing pendingItems.
            if (i == Activity.RESULT_OK) {
                DialogUtils dialogUtils = this.dialogUtils;
                loadFiles(true);
            }
        } else {
            // Other request codes go to the base class unchanged.
            super.onActivityResult(requestCode, i, intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the pick container is handled; other views and null are ignored.
        if (view != null && view.getId() == R.id.cl_pick) {
            FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("FILES_BROWSE_MORE", null);
                // Opens the system picker for openable PDF documents; the result returns through
                // onActivityResult with request code 16.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/pdf");
                intent.setFlags(2);
                startActivityForResult(intent, 16);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        int length = grantResults.length;
        // An empty result array, e.g. from an interrupted request, is ignored.
        if (length == 0) return;
        // Only the first result is checked; 0 is PackageManager.PERMISSION_GRANTED.
        if (grantResults[0] == 0) {
            FragmentActivity activity = getActivity();
            // Re-checks write-storage permission on the activity: if it is still not held it is
            // requested again, else the list loads without forcing a scan, reusing pendingItems
            // when there are any.
            if (!(activity != null && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0)) {
                requestWriteStoragePermission(this);
                return;
            } else {
                loadFiles(false);
                return;
            }
        }
        if (grantResults.length != 0) {
            // Denied and the system will no longer show a rationale: the snackbar also offers a
            // settings action through AppSettingsClickListener; otherwise a plain snackbar is
            // shown.
            if (!shouldShowRequestPermissionRationale(permissions[0])) {
                // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
                BaseActivity activity2 = (BaseActivity) getActivity();
                if (activity2 == null) return;
                Snackbar make = Snackbar.make(activity2.findViewById(android.R.id.content), R.string.need_storage_permission, 0);
                AppSettingsClickListener settingsClickListener = new AppSettingsClickListener(activity2);
                // Adds the "settings" action to the snackbar
                make.setAction(R.string.settings, settingsClickListener);
                make.show();
                return;
            }
            FragmentActivity activity3 = getActivity();
            Snackbar snackbar = activity3 == null ? null : Snackbar.make(activity3.findViewById(android.R.id.content), R.string.need_storage_permission, 0);
            if (snackbar == null) return;
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "root");
        super.onViewCreated(view, bundle);
        // The view model is scoped to this fragment through ViewModelProvider.
        this.viewModel = new ViewModelProvider(this).get(FilesViewModel.class);
        this.dialogUtils = new DialogUtils();
        View findViewById = view.findViewById(R.id.cl_empty);
        Intrinsics.checkNotNullExpressionValue(findViewById, "root.findViewById(R.id.cl_empty)");
        this.emptyContainer = (ConstraintLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.swipe_to_refresh);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "root.findViewById(R.id.swipe_to_refresh)");
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById2;
        View findViewById3 = view.findViewById(R.id.rv_files);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "root.findViewById(R.id.rv_files)");
        this.recyclerView = (RecyclerView) findViewById3;
        View findViewById4 = view.findViewById(R.id.cl_pick);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "root.findViewById(R.id.cl_pick)");
        this.pickMoreContainer = (ConstraintLayout) findViewById4;
        // A fresh empty list on every view creation, before the adapter is built around it.
        this.listOfPdfs = new ArrayList<>();
        // Analytics, the title, the adapter and the RecyclerView are set up only when an activity
        // is attached; otherwise later uses of those fields throw.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            // The host must be MainNavigationActivity, otherwise this cast throws
            // ClassCastException.
            BaseActivity baseActivity = (MainNavigationActivity) activity;
            String string = getString(R.string.title_files);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_files)");
            ActionBar supportActionBar = baseActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(string);
            }
            this.pdfUtils = new FileUtils(activity);
            ArrayList<FileModel> arrayList = this.listOfPdfs;
            if (arrayList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listOfPdfs");
                throw null;
            }
            // The adapter holds the same list object, and FilesItemActions gets this fragment for
            // row actions.
            this.adapter = new PdfFilesAdapter(activity, arrayList, new FilesItemActions(this));
            Context context = view.getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            recyclerView.setLayoutManager(linearLayoutManager);
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            PdfFilesAdapter pdfFilesAdapter = this.adapter;
            if (pdfFilesAdapter != null) {
                recyclerView2.setAdapter(pdfFilesAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
        ConstraintLayout constraintLayout = this.pickMoreContainer;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pickMoreContainer");
            throw null;
        }
        // Clicks go to onClick, which opens the document picker.
        constraintLayout.setOnClickListener(this);
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            // On Android 11+ only the document picker is offered instead of the scanned list
            ConstraintLayout constraintLayout2 = this.pickMoreContainer;
            if (constraintLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pickMoreContainer");
                throw null;
            }
            constraintLayout2.setVisibility(View.VISIBLE);
            SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
                throw null;
            }
        } else {
            // Below Android 11: with permission already held a forced scan starts; without it the
            // request is made only on API 23+, and its answer arrives in
            // onRequestPermissionsResult.
            FragmentActivity activity2 = getActivity();
            if (!(activity2 != null && ContextCompat.checkSelfPermission(activity2, "android.permission.WRITE_EXTERNAL_STORAGE") == 0)) {
                if (i >= 23) {
                    requestWriteStoragePermission(this);
                }
            } else {
                loadFiles(true);
            }
        }
        FilesViewModel filesViewModel = this.viewModel;
        if (filesViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dashboardViewModel");
            throw null;
        }
        // Registered after any scan has started and tied to the view lifecycle, so updates stop
        // when the view is destroyed.
        filesViewModel.getFiles().observe(getViewLifecycleOwner(), new FilesListObserver(this, 0));
        SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefreshLayout;
        if (swipeRefreshLayout2 != null) {
            // Pull-to-refresh is handled by a second FilesListObserver, built with 1 instead of 0.
            swipeRefreshLayout2.setOnRefreshListener(new FilesListObserver(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
            throw null;
        }
    }

    public FilesFragment() {
        // The layout used is fragment_dashboard, passed to BaseFragment.
        super(R.layout.fragment_dashboard);
    }
}
