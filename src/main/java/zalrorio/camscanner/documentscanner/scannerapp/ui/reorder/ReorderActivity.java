package zalrorio.camscanner.documentscanner.scannerapp.ui.reorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.files.DialogUtils;
import app.files.FileUtils;
import app.reorder.ReorderActivityCallbacks;
import app.reorder.ReorderMenuListener;
import app.reorder.ReorderUiTask;
import app.ui.ReorderAdapter;
import dragdrop.DragHelperCallback;
import jb.IdImageLoader;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.PdfOptions;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageViewerViewModel;

/**
 * The pages screen of an image document (extra "id"): its pages in a grid that can be dragged into
 * a new order, a last row that adds a page with the camera, and a menu to rename, delete or
 * convert the document to PDF. A tap on a page opens it in the page viewer.
 */
public final class ReorderActivity extends BaseActivity {
    public AppDatabase db;
    public FirebaseAnalytics firebaseAnalytics;
    public DialogUtils dialogUtils;
    public FileUtils fileUtils;
    public ImageViewerViewModel imageviewerViewModel;
    public PdfOptions mPdfOptions;
    public ReorderAdapter adapter;
    public TextView tvTitle;
    public int documentId;
    public HomeAndSort recentWithSorts;
    public HomeTable homeTable;
    public List<SortTable> items;
    public String folderPath;
    public String fileName;
    public boolean hasUnsyncedDocs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reorder;
    }

    @Override
    public void onSetupViews() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        db = AppDatabase.getInstance(this);
        dialogUtils = new DialogUtils();
        fileUtils = new FileUtils(this);
        mPdfOptions = new PdfOptions();
        imageviewerViewModel = new ViewModelProvider(this).get(ImageViewerViewModel.class);
        imageviewerViewModel.getResult().observe(this, new ReorderMenuListener(this, 0));

        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_more).setOnClickListener(this::showMenu);

        RecyclerView recyclerView = findViewById(R.id.rv_pages);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ReorderAdapter(this, null, new ReorderActivityCallbacks(this));
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new DragHelperCallback(adapter)).attachToRecyclerView(recyclerView);

        documentId = getIntent().getIntExtra("id", -1);
        getIntentData();
        new Thread(new ReorderUiTask(this, 0)).start();
    }

    /** Loads the document and its pages (in Filter/<name>) off the main thread, then shows them. */
    public void getIntentData() {
        new Thread(new IdImageLoader(this, documentId)).start();
    }

    public void showMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenuInflater().inflate(R.menu.reorder_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new ReorderMenuListener(this, 1));
        menu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12: back from the camera (a page added), 13: back from the page viewer; a document that
        // the viewer deleted closes this screen too, reporting is_file_delete.
        if (requestCode == 13 && data != null && data.getBooleanExtra("is_file_delete", false)) {
            new ReorderUiTask(this, 3).run();
        } else if (requestCode == 12 || requestCode == 13) {
            getIntentData();
        }
    }
}
