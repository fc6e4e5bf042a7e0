package zalrorio.camscanner.documentscanner.scannerapp.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Base of the app's screens. onCreate calls setupWindow before the content is set (window
 * features must be requested first), then sets the layout that getLayoutId names, if any, then
 * calls onSetupViews. Screens that inflate a view binding return 0 and set their content
 * themselves. Permission requests use code 9 for the camera and 1 for storage, the codes that
 * the screens' onRequestPermissionsResult match.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public void setupWindow() {
    }

    public int getLayoutId() {
        return 0;
    }

    public void onSetupViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupWindow();
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        onSetupViews();
    }

    public boolean hasPermission(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 9);
    }

    public void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
