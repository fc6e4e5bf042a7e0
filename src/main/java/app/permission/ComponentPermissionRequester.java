/*
 * Requests permissions from a wrapped BaseActivity through ActivityCompat, so results come back to
 * that activity's permission-result callback under the given request code.
 */
package app.permission;

import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;

import androidx.core.app.ActivityCompat;

public class ComponentPermissionRequester extends TypedPermissionRequester<BaseActivity> {
    @Override
    public void request(int i, String... strArr) {
        ActivityCompat.requestPermissions(this.target, strArr, i);
    }

    public ComponentPermissionRequester(BaseActivity activity) {
        super(activity);
    }
}
