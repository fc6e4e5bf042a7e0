package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import zalrorio.camscanner.documentscanner.scannerapp.R;

/** The views of activity_select_file that PDFSelectionActivity uses. */
public final class SelectFileBinding implements ViewBinding {
    public final View root;
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final ConstraintLayout clBottom;
    public final MaterialButton btnSelect;

    private SelectFileBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        clBottom = root.findViewById(R.id.cl_bottom);
        btnSelect = root.findViewById(R.id.btn_select);
    }

    public static SelectFileBinding inflate(LayoutInflater inflater) {
        return new SelectFileBinding(inflater.inflate(R.layout.activity_select_file, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
