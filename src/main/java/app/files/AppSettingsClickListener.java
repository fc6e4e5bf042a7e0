/*
 * Opens the system app-details settings screen for the running app when the attached view is
 * clicked, using the activity it was built with both to name the package and to launch the screen.
 */
package app.files;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;

public final class AppSettingsClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public AppSettingsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    // Opens the system "App info" screen for this application
    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts builds a package: URI from this app's package name, which tells the
        // settings action which app's details to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), (String) null));

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // If no activity can handle the settings action, startActivity throws, and the click
            // then only logs the stack trace.
            e.printStackTrace();
        }
    }
}
