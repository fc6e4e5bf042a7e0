package zalrorio.camscanner.documentscanner.scannerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import zalrorio.camscanner.documentscanner.scannerapp.R;

/** activity_splash, the content of WelcomeScreenActivity. */
public final class ActivitySplashBinding implements ViewBinding {
    public final View root;

    private ActivitySplashBinding(View root) {
        this.root = root;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
