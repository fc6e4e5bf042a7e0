/*
 * Requests the given permissions from the wrapped Activity through ActivityCompat, with the
 * integer passed as the request code in the result callback.
 */
package app.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class ActivityPermissionRequester extends PermissionRequester<Activity> {
    @Override
    public void request(int i, String... strArr) {
        ActivityCompat.requestPermissions(this.target, strArr, i);
    }

    public ActivityPermissionRequester(Activity activity) {
        super(activity);
    }
}
