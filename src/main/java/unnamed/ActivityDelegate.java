package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Hands a screen's file to another app through the app's file provider. */
public final class ActivityDelegate {
    private final Activity activity;

    public ActivityDelegate(int kind, Activity activity) {
        this.activity = activity;
    }

    /** Opens the share chooser for the file (titled subject), readable by the app chosen. */
    public void shareFile(File file, String subject, String type) {
        Uri uri = FileProvider.getUriForFile(activity, "zalrorio.camscanner.documentscanner.scannerapp.providers", file);
        Intent share = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), subject));
    }
}
