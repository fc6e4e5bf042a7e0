package zalrorio.camscanner.documentscanner.scannerapp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrorio.camscanner.documentscanner.scannerapp.AppDriver.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AdShowCallback;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.PageState;
import zalrorio.camscanner.documentscanner.scannerapp.ui.eraser.EraserActivity;
import zalrorio.camscanner.documentscanner.scannerapp.widget.CustomDrawingView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsEraserTest {

    /**
     * A page with a dark blot, opened as the page viewer's Eraser tool opens it: a stroke over the
     * blot fills it from the white around it; Done, for a user who has not paid, offers premium
     * or a rewarded ad and leaves the page file as it was; once a watched ad has earned the
     * reward, Done writes the erased page and closes with its result.
     */
    @Test
    public void aStrokeInpaintsTheMarkedAreaWhichDoneSavesOnceUnlocked() throws Exception {
        Bitmap blot = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        new Canvas(blot).drawColor(Color.WHITE);
        new Canvas(blot).drawRect(145, 195, 155, 205, new Paint());
        ToolsPages doc = new ToolsPages("Note", blot);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class);
        intent.putExtra("id", doc.id);
        intent.putExtra("file_name", "Note");
        intent.putExtra("position", 0);
        intent.putExtra("type", "ERASER");
        EraserActivity activity = (EraserActivity) new AppDriver().open(intent);
        waitFor(() -> activity.findViewById(R.id.view_pager).findViewWithTag("page0") != null
                && ((CustomDrawingView) activity.findViewById(R.id.iv_drawing_view)).maskCanvas != null);
        CustomDrawingView view = activity.findViewById(R.id.iv_drawing_view);

        // A stroke across the blot, in the view's coordinates.
        float[] ends = {120, 200, 180, 200};
        view.drawMatrix.mapPoints(ends);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ends[0], ends[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, ends[2], ends[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, ends[2], ends[3], 0));
        waitFor(() -> activity.getViewPagerAdapter().getPageStates().get(0) != null);

        PageState state = activity.getViewPagerAdapter().getPageStates().get(0);
        assertEquals(1, state.getUndoPaths().size());
        int filled = state.getCachedBitmap().getPixel(150, 200);
        assertTrue("blot left: " + Integer.toHexString(filled), Color.red(filled) > 200 && Color.blue(filled) > 200);

        activity.findViewById(R.id.ll_done).performClick();
        waitFor(() -> activity.getDialogUtils$scannerapp().isRewardDialogShowing());
        assertFalse(activity.isFinishing());
        assertTrue(Color.red(BitmapFactory.decodeFile(doc.page.getPath()).getPixel(150, 200)) < 60);

        // The ad service's reward (which the ad stand-in never delivers) reaches the screen's listener.
        new AdShowCallback(activity, 1).onUserEarnedReward(new RewardItem() {
            public int getAmount() { return 1; }
            public String getType() { return "unlock"; }
        });
        activity.findViewById(R.id.ll_done).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(Color.red(BitmapFactory.decodeFile(doc.page.getPath()).getPixel(150, 200)) > 200);
    }
}
