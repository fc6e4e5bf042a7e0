package zalrorio.camscanner.documentscanner.scannerapp.tools;

import android.app.Application;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

/** What the tool screens' tests share: an image document of one page, stored as the app stores it. */
final class ToolsPages {
    final File page;
    final int id;

    /** The page's image beside the document's thumbnail, its row and its page row in the database. */
    ToolsPages(String document, Bitmap image) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's singletons would otherwise outlive the Application of an earlier test.
        PreferenceAdapter.instance = null;
        AppDatabase.instance = null;
        File folder = new File(app.getFilesDir(), "Docs/" + document);
        folder.mkdirs();
        page = new File(folder, "page1.jpg");
        try (FileOutputStream out = new FileOutputStream(page)) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        AppDatabase db = AppDatabase.getInstance(app);
        HomeTable home = new HomeTable();
        home.setFileName(document);
        home.setThumbnailPath(page.getPath());
        home.setNoOfPages(1);
        SortTable sort = new SortTable();
        sort.setName(page.getName());
        Thread writer = new Thread(() -> {
            sort.setParentId((int) db.recentDao().insert(home));
            db.sortDao().insertAll(Collections.singletonList(sort));
        });
        writer.start();
        writer.join();
        id = sort.getParentId();
    }
}
