package zalrorio.camscanner.documentscanner.scannerapp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The README's start command: runs the app from its launcher activity and prints, for each screen
 * that opens, its class and the texts it shows. System property "clicks" names views (by id
 * name) to tap one after another when the screen in front has settled, as a user would;
 * "seconds" bounds how long each screen may run on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() {
        AppDriver app = new AppDriver();
        long wait = 1000L * Long.getLong("seconds", 20L);
        String[] clicks = System.getProperty("clicks", "").isEmpty() ? new String[0] : System.getProperty("clicks").split(",");
        Activity screen = app.start();
        print(screen, app.texts());
        int next = 0;
        while (true) {
            Activity started = app.follow(next < clicks.length ? 1500 : wait);
            if (started != null) {
                print(started, app.texts());
                continue;
            }
            if (next >= clicks.length) {
                break;
            }
            String id = clicks[next++].trim();
            int viewId = app.current().getResources().getIdentifier(id, "id", app.current().getPackageName());
            System.out.println("   tap " + id);
            app.click(viewId);
            print(app.current(), app.texts());
        }
    }

    private static void print(Activity screen, List<String> texts) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
