/*
 * Abstract fragment base whose subclasses pass a layout id to Fragment's constructor, which
 * inflates that layout; it can ask for write-storage permission, with request code 1, through any
 * fragment given to it.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel;

public abstract class BaseFragment extends Fragment {

    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    public static final BaseFragment defaultInstance = null;
    public static ArrayList<FileModel> pendingItems = new ArrayList<>();

    public final void requestWriteStoragePermission(Fragment fragment) {
        Activity activity = getActivity();
        boolean hasPermission = false;
        if (activity != null) {
            hasPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        // With no attached activity, hasPermission stays false, so the request is still sent.
        if (!hasPermission) {
            fragment.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        }
    }
}
