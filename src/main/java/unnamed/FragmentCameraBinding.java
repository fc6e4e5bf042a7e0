package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The views of fragment_camera that CameraFragment uses. */
public final class FragmentCameraBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout clEmpty;
    public final ProgressBar progressBar;
    public final RecyclerView rvFiles;

    public FragmentCameraBinding(ConstraintLayout root, ConstraintLayout clEmpty, ProgressBar progressBar, RecyclerView rvFiles) {
        this.root = root;
        this.clEmpty = clEmpty;
        this.progressBar = progressBar;
        this.rvFiles = rvFiles;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
