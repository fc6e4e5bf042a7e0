package zalrorio.camscanner.documentscanner.scannerapp.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;

/**
 * Opened at start when the app is set to open on the camera (CAMERA_HOME_SCREEN) but may not use
 * it yet: it asks for the camera, then opens the camera over the main screen, or only the main
 * screen when refused.
 */
public final class PermissionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCameraPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TaskStackBuilder stack = TaskStackBuilder.create(this).addNextIntent(new Intent(this, MainNavigationActivity.class));
        if (hasPermission(Manifest.permission.CAMERA)) {
            stack.addNextIntent(new Intent(this, CameraActivity.class));
        }
        stack.startActivities();
        finish();
    }
}
