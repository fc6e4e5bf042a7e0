package zalrorio.camscanner.documentscanner.scannerapp.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrorio.camscanner.documentscanner.scannerapp.AppDriver.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

import menu.FileMenuItemListener;
import java.util.Date;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.files.FilesFragment;

/**
 * The Files tab of the main screen. Below Android 11 it lists the PDFs on storage; the tests take
 * that branch by giving the build the version number of Android 10 (they still run on SDK 35).
 */
@RunWith(RobolectricTestRunner.class)
public class PdfFilesTabTest {
    private final File storage = Environment.getExternalStorageDirectory();
    private final PdfTestFiles.FilesTab files = new PdfTestFiles.FilesTab();
    private File plain;

    @Before
    public void setUp() throws Exception {
        plain = PdfTestFiles.plain(new File(storage, "Documents/plain.pdf"));
        plain.setLastModified(new Date(2024 - 1900, 0, 5).getTime());
        PdfTestFiles.locked(new File(storage, "Download/locked.pdf"), "secret");
        PdfTestFiles.damaged(new File(storage, "Download/damaged.pdf"));
        new File(storage, "Download/notes.txt").createNewFile();
        files.open(3);
    }

    @After
    public void tearDown() {
        files.close();
    }

    @Test
    public void listsThePdfsOnStorageNewestFirstAndOpensOne() throws Exception {
        assertEquals(2, files.row("plain.pdf"));
        assertEquals("05/01/2024", ((TextView) files.view(2, R.id.tv_time_created)).getText().toString());
        assertEquals("plain.pdf", ((TextView) files.view(2, R.id.tv_title)).getText().toString());

        Intent opened = files.openViewer("plain.pdf").getIntent();
        assertEquals(plain.getPath(), opened.getStringExtra("file_path"));
        assertEquals(2, opened.getIntExtra("position", -1));
    }

    @Test
    public void renamesSharesAndDeletesFromTheList() throws Exception {
        FilesFragment tab = files.tab;
        // The row's popup (an AppCompat PopupMenu, which Robolectric does not track) hands its
        // choice to this listener.
        new FileMenuItemListener(tab.adapter, tab.adapter.files.get(2), 2).onMenuItemClick(new RoboMenuItem(R.id.menu_rename));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_file_name)).setText("report");
        rename.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File renamed = new File(plain.getParentFile(), "report.pdf");
        assertTrue(renamed.exists());
        assertEquals("report.pdf", tab.adapter.files.get(2).getFile().getName());

        files.view(2, R.id.iv_share).performClick();
        Intent chooser = shadowOf(files.app.current()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("report.pdf"));

        files.view(2, R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(renamed.exists());
        assertEquals(2, tab.adapter.getItemCount());
    }

    @Test
    public void addsAPasswordThenRemovesIt() throws Exception {
        Activity main = files.app.current();
        files.view(2, R.id.iv_password).performClick();
        AlertDialog add = passwordDialog(null);
        assertEquals(main.getString(R.string.add_password), ((TextView) add.findViewById(R.id.textView3)).getText().toString());
        ((EditText) add.findViewById(R.id.et_file_name)).setText("pass1");
        add.findViewById(R.id.btn_save).performClick();
        waitFor(() -> isLocked(plain));
        Loader.loadPDF(plain, "pass1").close();

        files.view(2, R.id.iv_password).performClick();
        AlertDialog remove = passwordDialog(add);
        assertEquals(main.getString(R.string.remove_password), ((TextView) remove.findViewById(R.id.textView3)).getText().toString());
        ((EditText) remove.findViewById(R.id.et_file_name)).setText("pass1");
        remove.findViewById(R.id.btn_save).performClick();
        waitFor(() -> !isLocked(plain));
    }

    /** Waits for the add or remove password dialog that the encryption check opens. */
    private static AlertDialog passwordDialog(AlertDialog previous) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.textView3) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean isLocked(File pdf) {
        try {
            Loader.loadPDF(pdf).close();
            return false;
        } catch (InvalidPasswordException e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
