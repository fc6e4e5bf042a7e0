/*
 * Has the wrapped Fragment request the permissions itself, so results return to the fragment's
 * callback with the given request code.
 */
package app.permission;

import androidx.fragment.app.Fragment;

public class FragmentPermissionRequester extends TypedPermissionRequester<Fragment> {
    @Override
    public void request(int i, String... strArr) {
        this.target.requestPermissions(strArr, i);
    }

    public FragmentPermissionRequester(Fragment fragment) {
        super(fragment);
    }
}
