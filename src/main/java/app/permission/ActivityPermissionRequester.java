package app.permission;

import android.app.Activity;

import compat.PermissionCompat;

/**
 * Forwards to PermissionCompat with the arguments reordered: permissions first, request code last.
 */
public class ActivityPermissionRequester extends PermissionRequester<Activity> {
    @Override
    public void request(int i, String... strArr) {
        PermissionCompat.requestPermissions(this.target, strArr, i);
    }

    public ActivityPermissionRequester(Activity activity) {
        super(activity);
    }
}
