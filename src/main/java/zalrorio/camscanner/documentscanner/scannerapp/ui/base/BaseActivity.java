package zalrorio.camscanner.documentscanner.scannerapp.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. onCreate calls setupWindow before the content is set (window
 * features must be requested first), then sets the layout that getLayoutId names, if any, then
 * calls onSetupViews. Screens that inflate a view binding return 0 and set their content
 * themselves.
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
}
