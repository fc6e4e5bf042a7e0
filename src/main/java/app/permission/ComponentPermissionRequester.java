package app.permission;

import base.BaseActivity;

import compat.PermissionCompat;

/**
 * Same forwarding as the activity requester, but typed for BaseActivity hosts.
 */
public class ComponentPermissionRequester extends TypedPermissionRequester<BaseActivity> {
    @Override
    public void request(int i, String... strArr) {
        PermissionCompat.requestPermissions(this.target, strArr, i);
    }

    public ComponentPermissionRequester(BaseActivity activity) {
        super(activity);
    }
}
