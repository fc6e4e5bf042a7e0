package zalrorio.camscanner.documentscanner.scannerapp.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.ReorderAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.SaveBottomSheet;
import zalrorio.camscanner.documentscanner.scannerapp.home.HomeTabTest;
import zalrorio.camscanner.documentscanner.scannerapp.scan.ScanScreens;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;

/**
 * A document of two pages made through the app (two paper-coloured pictures picked from the
 * gallery, the crop screen's Done, the filter screen's Save as images), and its pages opened in the
 * page viewer after a later start of the app.
 */
final class ViewerDocument {
    final Application app = RuntimeEnvironment.getApplication();
    final HomeTabTest tab = new HomeTabTest();
    /** The document's folder, where its page images lie. */
    final File folder;

    ViewerDocument() throws Exception {
        tab.setUp();
        File[] pictures = new File[2];
        for (int n = 0; n < 2; n++) {
            Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(230, 210, 180));
            pictures[n] = new File(app.getCacheDir(), "picture_" + n + ".jpg");
            try (FileOutputStream out = new FileOutputStream(pictures[n])) {
                picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        CropImagesActivity crop = ScanScreens.pick(tab.driver, ScanScreens.main(tab.driver), pictures);
        ScanScreens.page(crop, 0);
        tab.driver.click(R.id.tv_save);
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        FilterImageActivity filter = tab.driver.followTo(FilterImageActivity.class, 0);
        folder = new File(app.getFilesDir(), "Filter/" + filter.tvfileName.getText());
        tab.driver.click(R.id.tv_save);
        SaveBottomSheet sheet = filter.saveBottomSheet;
        AppDriver.waitFor(() -> sheet.getView() != null && !sheet.isLocked);
        sheet.requireView().findViewById(R.id.ll_jpeg).performClick();
        sheet.requireView().findViewById(R.id.iv_low).performClick();
        sheet.requireView().findViewById(R.id.tv_save).performClick();
        AppDriver.waitFor(filter::isFinishing);
    }

    /** A later start of the app: Home, the document's pages screen, then the page at position. */
    ImageEditActivity viewer(int position) {
        tab.setUp();
        HomeTabTest.row(tab.home(), 0).findViewById(R.id.cl_main).performClick();
        ReorderActivity pages = tab.driver.followTo(ReorderActivity.class, 5_000);
        // the two pages and the card that adds one
        AppDriver.waitFor(() -> pages.adapter.getItemCount() == 3);
        RecyclerView list = pages.findViewById(R.id.rv_pages);
        layOut(list);
        ((ReorderAdapter.ImageViewHolder) list.findViewHolderForAdapterPosition(position)).card.performClick();
        ImageEditActivity viewer = tab.driver.followTo(ImageEditActivity.class, 5_000);
        AppDriver.waitFor(() -> viewer.viewPagerAdapter != null);
        return viewer;
    }

    /** The file of the viewer's page at position, by the name the app gave it. */
    File page(ImageEditActivity viewer, int position) {
        return new File(folder, viewer.homeAndSort.getSortList().get(position).getName());
    }

    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The viewer's More sheet, then its row with the given id. */
    static void more(ImageEditActivity viewer, int row) {
        viewer.findViewById(R.id.ll_more).performClick();
        viewer.editMoreOptionsSheet.requireView().findViewById(row).performClick();
        AppDriver.waitFor(() -> !viewer.editMoreOptionsSheet.isAdded());
    }
}
