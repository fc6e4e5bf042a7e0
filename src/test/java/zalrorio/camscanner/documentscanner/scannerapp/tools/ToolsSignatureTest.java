package zalrorio.camscanner.documentscanner.scannerapp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrorio.camscanner.documentscanner.scannerapp.AppDriver.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


import unnamed.AdShowCallback;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.SignatureActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.PDFSelectionActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsSignatureTest {

    private static boolean darkAround(Bitmap image, int x, int y) {
        for (int dx = -6; dx <= 6; dx++) {
            for (int dy = -6; dy <= 6; dy++) {
                if (Color.red(image.getPixel(x + dx, y + dy)) < 100) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A page opened as the page viewer's Edit button opens it: a signature drawn in the signature
     * dialog is placed on the page; Done, for a user who has not paid, offers the purchase and
     * saves nothing; once a watched ad has earned the reward, Done draws the signature into the
     * page's image and asks the viewer to reload the pages.
     */
    @Test
    public void aDrawnSignatureIsPlacedAndSavedIntoThePage() throws Exception {
        Bitmap white = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        new Canvas(white).drawColor(Color.WHITE);
        ToolsPages doc = new ToolsPages("Contract", white);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class);
        intent.putExtra("id", doc.id);
        intent.putExtra("file_name", doc.page.getName());
        intent.putExtra("position", 0);
        SignatureActivity activity = (SignatureActivity) new AppDriver().open(intent);
        waitFor(() -> activity.getSortTable() != null && activity.findViewById(R.id.view_pager).findViewWithTag("page0") != null);

        activity.findViewById(R.id.ll_signature).performClick();
        signAndSave(activity, ShadowDialog.getLatestDialog(), doc);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("is_refresh", false));
        assertTrue(darkAround(BitmapFactory.decodeFile(doc.page.getPath()), 150, 200));
    }

    /**
     * Draws a signature in the signature dialog and places it; Done, for a user who has not paid,
     * offers the purchase and saves nothing; once a watched ad has earned the reward, Done saves.
     */
    private static void signAndSave(SignatureActivity activity, Dialog dialog, ToolsPages doc) {
        View pad = ((ViewGroup) dialog.findViewById(R.id.fl_signature_pad)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 180, 60, 0));
        dialog.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getCurrentStickerView().getStickerCount());

        activity.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.dialogUtils.isRewardDialogShowing());
        assertTrue(Color.red(BitmapFactory.decodeFile(doc.page.getPath()).getPixel(150, 200)) > 200);

        // The ad service's reward (which the ad stand-in never delivers) reaches the screen's listener.
        new AdShowCallback(activity, 3).onUserEarnedReward(new RewardItem() {
            public int getAmount() { return 1; }
            public String getType() { return "unlock"; }
        });
        activity.findViewById(R.id.tv_done).performClick();
        waitFor(activity::isFinishing);
    }

    /**
     * The Tools tab's Sign on an image document: the selection screen opens the signature screen
     * on that document with its signature dialog up; what it saves is drawn into the page.
     */
    @Test
    public void signFromTheToolsTabSignsThePagesOfTheChosenDocument() throws Exception {
        Bitmap white = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        new Canvas(white).drawColor(Color.WHITE);
        ToolsPages doc = new ToolsPages("Lease", white);
        AppDriver app = new AppDriver();
        app.startToMain();
        app.click(R.id.navigation_tools);
        app.click(R.id.ll_sign);
        PDFSelectionActivity selection = app.followTo(PDFSelectionActivity.class, 1_000);
        RecyclerView list = selection.findViewById(R.id.rv_files);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        SignatureActivity sign = app.followTo(SignatureActivity.class, 2_000);
        waitFor(() -> sign.getSortTable() != null && sign.findViewById(R.id.view_pager).findViewWithTag("page0") != null);
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.findViewById(R.id.fl_signature_pad) != null && shown.isShowing() ? shown : dialog;
        }
        signAndSave(sign, dialog, doc);
        shadowOf(selection).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertTrue(selection.isFinishing());
        assertTrue(darkAround(BitmapFactory.decodeFile(doc.page.getPath()), 150, 200));
    }
}
