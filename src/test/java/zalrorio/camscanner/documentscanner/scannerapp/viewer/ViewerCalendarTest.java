package zalrorio.camscanner.documentscanner.scannerapp.viewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.CalendarActivity;

@RunWith(RobolectricTestRunner.class)
public class ViewerCalendarTest {
    /** The date stamp: a picked day, pattern and colour come back as the text and colour to stamp. */
    @Test
    public void pickedDayPatternAndColourAreReturned() {
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, new Intent()).setup().get();
        activity.onSelectedDayChange(null, 2024, 2, 5);
        activity.findViewById(R.id.tv_date_format).performClick();
        RecyclerView formats = activity.findViewById(R.id.rv_date_format);
        formats.measure(1080, 1920);
        formats.layout(0, 0, 1080, 1920);
        // "MM/dd/yyyy" is the sixth pattern; its row shows the picked day in it.
        assertEquals("03/05/2024", ((TextView) formats.getLayoutManager().findViewByPosition(5)).getText().toString());
        formats.getLayoutManager().findViewByPosition(5).performClick();
        activity.findViewById(R.id.view_red).performClick();
        activity.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("03/05/2024", result.getStringExtra("date_text"));
        assertEquals("#c33333", result.getStringExtra("text_color"));
    }
}
