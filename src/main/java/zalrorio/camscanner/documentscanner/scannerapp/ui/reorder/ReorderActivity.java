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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.files.DialogUtils;
import app.files.FileUtils;
import app.reorder.ReorderActivityCallbacks;
import app.reorder.ReorderMenuListener;
import app.reorder.ReorderUiTask;
import app.ui.ReorderAdapter;
import dragdrop.DragHelperCallback;
import extraction.PageExtraction;
import pages.PageItem;
import t3.FileDeleteTask;
import jb.IdImageLoader;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.model.PdfOptions;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImageViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageViewerViewModel;

/**
 * The pages screen of an image document (extra "id"): its pages in a grid that can be dragged into
 * a new order, a last row that adds a page with the camera, and a menu to rename, delete or
 * convert the document to PDF. A tap on a page opens it in the page viewer.
 * Opened by the filter screen with its pages (extra "IMAGES", request 11), it reorders them and
 * hands them back under "result"; opened by PDF to JPG with "pdf_path" and "password" (request
 * 33), it turns the PDF's pages into a new image document and hands back its "id".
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
    public ArrayList<ImageFilterModel> images;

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
        ArrayList<ImageFilterModel> filterPages = getIntent().getParcelableArrayListExtra("IMAGES");
        String pdfPath = getIntent().getStringExtra("pdf_path");
        if (filterPages != null) {
            images = new ArrayList<>(filterPages);
            adapter.updateData(images, null);
        } else if (pdfPath != null) {
            dialogUtils.showLoader(this);
            CropImageViewModel renderer = new ViewModelProvider(this).get(CropImageViewModel.class);
            renderer.getPages().observe(this, this::savePages);
            renderer.getPagesFromPdf(pdfPath, getIntent().getStringExtra("password"));
        } else {
            getIntentData();
        }
        new Thread(new ReorderUiTask(this, 0)).start();
    }

    /** Loads the document and its pages (in Filter/<name>) off the main thread, then shows them. */
    public void getIntentData() {
        new Thread(new IdImageLoader(this, documentId)).start();
    }

    /** PDF to JPG: the rendered pages, in order, become the pages of a new image document. */
    public void savePages(PageExtraction extraction) {
        new Thread(() -> {
            String name = "PdfScan_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            File folder = new File(getFilesDir(), "Filter/" + name);
            folder.mkdirs();
            ArrayList<String> pages = new ArrayList<>();
            for (PageItem page : extraction.pages) {
                File file = new File(folder, name + "_" + pages.size() + ".png");
                new File(page.getPath()).renameTo(file);
                pages.add(file.getPath());
            }
            // No page rendered (the PDF could not be read): no document, and the id stays -1.
            if (!pages.isEmpty()) {
                HomeTable home = new HomeTable();
                home.setFileName(name);
                home.setFileDate(new Date().getTime());
                home.setNoOfPages(pages.size());
                home.setThumbnailPath(pages.get(0));
                documentId = (int) db.recentDao().insert(home);
                FileDeleteTask.addPages(db, documentId, 0, pages);
            }
            runOnUiThread(() -> {
                dialogUtils.dismissLoader();
                setResult(RESULT_OK, new Intent().putExtra("id", documentId));
                finish();
            });
        }).start();
    }

    /** Back to the filter screen, its pages go back in their new order. */
    @Override
    public void finish() {
        if (images != null) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("result", images));
        }
        super.finish();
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
