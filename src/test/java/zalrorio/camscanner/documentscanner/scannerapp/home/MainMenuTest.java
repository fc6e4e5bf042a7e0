package zalrorio.camscanner.documentscanner.scannerapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.PrivacyPolicyActivity;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.search.SearchActivity;

/** The main screen's toolbar menu, from a later start of the app; documents as the Home tab's tests store them. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private final HomeTabTest docs = new HomeTabTest();

    @Before
    public void setUp() {
        docs.setUp();
    }

    private MainNavigationActivity main() {
        return (MainNavigationActivity) docs.home().requireActivity();
    }

    private static Intent choose(MainNavigationActivity main, int itemId) {
        main.optionsMenu.performIdentifierAction(itemId, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void searchListsMatchingDocumentsAndOpensTheTappedOne() throws Exception {
        HomeTable report = docs.pdfDocument("Report", 1000L);
        docs.pdfDocument("Receipt", 2000L);
        docs.pdfDocument("Notes", 3000L);
        MainNavigationActivity main = main();
        main.optionsMenu.performIdentifierAction(R.id.menu_search, 0);
        SearchActivity search = docs.driver.followTo(SearchActivity.class, 5_000);

        search.etSearch.setText("Re");
        AppDriver.waitFor(() -> search.listOfHomePdf.size() == 2);
        assertEquals(2, search.adapter.getItemCount());
        assertFalse(search.listOfHomePdf.stream().anyMatch(doc -> doc.getFileName().equals("Notes")));

        int position = search.listOfHomePdf.get(0).getId() == report.getId() ? 0 : 1;
        HomeTabTest.row(search.rvSearch, position).findViewById(R.id.cl_main).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(report.getId(), opened.getIntExtra("id", -1));
        assertTrue(search.isFinishing());
    }

    @Test
    public void purchaseItemShowsForUnpaidUserAndOpensPurchaseScreenWhichCloses() {
        MainNavigationActivity main = main();
        assertTrue(main.optionsMenu.findItem(R.id.menu_purchase).isVisible());
        main.optionsMenu.performIdentifierAction(R.id.menu_purchase, 0);
        PurchaseActivity purchase = docs.driver.followTo(PurchaseActivity.class, 5_000);

        docs.driver.click(R.id.purchaseCloseBtn);
        assertTrue(purchase.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void shareFeedbackAndPrivacyPolicyStartTheirIntents() {
        MainNavigationActivity main = main();
        Intent chooser = choose(main, R.id.menu_share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + main.getPackageName()));

        Intent mail = choose(main, R.id.menu_send_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        assertEquals(PrivacyPolicyActivity.class.getName(), choose(main, R.id.menu_privacy_policy).getComponent().getClassName());
    }

    @Test
    public void rateUsDialogOpensTheStorePage() {
        MainNavigationActivity main = main();
        main.optionsMenu.performIdentifierAction(R.id.menu_rate_us, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("?id=" + main.getPackageName()));
        assertFalse(dialog.isShowing());
    }
}
