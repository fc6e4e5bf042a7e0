package zalrorio.camscanner.documentscanner.scannerapp.pdf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrorio.camscanner.documentscanner.scannerapp.AppDriver.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.WelcomeScreenActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.files.FilesFragment;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity;

/**
 * The PDFs the tests open (plain: two pages, each filled black; locked; damaged), and the two ways
 * the app reaches them: the Files tab of the main screen, and a PDF sent from another app.
 */
public final class PdfTestFiles {
    /**
     * The app from its start (a later start, so the splash routes to the main screen) to the Files
     * tab. Below Android 11 the tab lists the PDFs on storage; from 11 on it offers the system's
     * document picker instead. The tab is opened with the build's version number set to Android
     * 10's; close() puts it back.
     */
    static final class FilesTab {
        final AppDriver app = new AppDriver();
        FilesFragment tab;
        private final int sdk = Build.VERSION.SDK_INT;

        FilesFragment open(int pdfs) {
            Application context = RuntimeEnvironment.getApplication();
            shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainNavigationActivity main = app.startToMain();
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
            app.click(R.id.navigation_files);
            Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            tab = (FilesFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            waitFor(() -> tab.adapter.getItemCount() == pdfs);
            tab.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            tab.recyclerView.layout(0, 0, 480, 2000);
            return tab;
        }

        /** The position of the row that lists the named file. */
        int row(String name) {
            for (int i = 0; i < tab.adapter.getItemCount(); i++) {
                if (tab.adapter.files.get(i).getFile().getName().equals(name)) {
                    return i;
                }
            }
            throw new AssertionError("no row " + name);
        }

        View view(int row, int viewId) {
            return tab.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId);
        }

        /** Taps the file's row, which opens the viewer. */
        PdfViewerActivity openViewer(String name) {
            view(row(name), R.id.cl_main).performClick();
            return app.followTo(PdfViewerActivity.class, 1_000);
        }

        void close() {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Another app sends the PDF as Android delivers it: the implicit ACTION_VIEW intent goes to the
     * activity whose filter takes it, which opens the viewer.
     */
    static PdfViewerActivity sendFromAnotherApp(File pdf) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf");
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        AppDriver app = new AppDriver();
        assertTrue(app.open(view) instanceof WelcomeScreenActivity);
        return app.followTo(PdfViewerActivity.class, 15_000);
    }

    public static File plain(File file) throws IOException {
        return write(file, null);
    }

    static File locked(File file, String password) throws IOException {
        return write(file, password);
    }

    static File damaged(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R".getBytes(StandardCharsets.US_ASCII));
        }
        return file;
    }

    private static File write(File file, String password) throws IOException {
        file.getParentFile().mkdirs();
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.addRect(0, 0, 612, 792);
                    content.fill();
                }
            }
            if (password != null) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                doc.protect(policy);
            }
            doc.save(file);
        }
        return file;
    }
}
