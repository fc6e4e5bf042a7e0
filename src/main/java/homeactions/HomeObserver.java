package homeactions;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import java.util.Date;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.ConversionResult;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SaveResult;
import zalrorio.camscanner.documentscanner.scannerapp.ui.home.HomeFragment;

/**
 * The Home tab's four observers, by kind: 0 the documents list, 1 the images saved to the
 * gallery, 2 the PDF saved to Downloads, 3 a PDF converted from an image document.
 */
public final class HomeObserver implements Observer<Object> {
    private final HomeFragment fragment;
    private final int kind;

    public HomeObserver(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        Context context = fragment.getContext();
        if (kind == 0) {
            List<HomeTable> documents = (List<HomeTable>) value;
            fragment.documents = documents;
            // The adapter exists only once the fragment had an activity.
            if (fragment.adapter != null) {
                fragment.adapter.files = documents;
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.emptyLayout.setVisibility(documents.isEmpty() ? View.VISIBLE : View.GONE);
            fragment.recyclerView.setVisibility(documents.isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        fragment.pdfHelper.dismissLoader();
        if (context == null) {
            return;
        }
        if (kind == 3) {
            ConversionResult result = (ConversionResult) value;
            if (result.success) {
                // store the created PDF as a new document, named after its PdfScan_ folder
                HomeTable homeTable = new HomeTable();
                homeTable.setPdfFile(true);
                homeTable.setThumbnailPath(result.tempPath);
                homeTable.setFileName(fragment.selectedPath);
                homeTable.setFileDate(new Date().getTime());
                homeTable.setNoOfPages(result.pageCount);
                homeTable.setPdfPath(result.outputPath);
                AppDatabase db = AppDatabase.getInstance(context);
                new Thread(() -> db.recentDao().insert(homeTable)).start();
            }
            return;
        }
        boolean success = ((SaveResult) value).success;
        int message = kind == 1 ? (success ? R.string.img_save_success : R.string.error_save_img)
                : (success ? R.string.pdf_save_success : R.string.pdf_save_fail);
        Toast.makeText(context, context.getString(message), Toast.LENGTH_LONG).show();
    }
}
