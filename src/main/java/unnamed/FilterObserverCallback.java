package unnamed;

import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

import app.ui.ImageEditPagerAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;

/**
 * The page viewer's observers. Role 0: the filtered copies of pages to share arrive and are
 * shared. Role 1: the document with its pages arrives and is shown from the current position.
 */
public final class FilterObserverCallback implements Observer<Object> {
    public final ImageEditActivity activity;
    public final int role;

    public FilterObserverCallback(ImageEditActivity activity, int role) {
        this.activity = activity;
        this.role = role;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) {
            return;
        }
        if (role == 0) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (Object path : (ArrayList<?>) value) {
                uris.add(FileProvider.getUriForFile(activity,
                        "zalrorio.camscanner.documentscanner.scannerapp.providers", new File((String) path)));
            }
            activity.fileUtils.shareImages(uris);
            return;
        }
        HomeAndSort homeAndSort = (HomeAndSort) value;
        ImageEditBinding binding = (ImageEditBinding) activity.getBinding();
        activity.homeAndSort = homeAndSort;
        activity.homeTable = homeAndSort.getHomeTable();
        if (activity.homeTable == null) {
            return;
        }
        binding.tvTitle.setText(activity.homeTable.getFileName());
        // The pages lie beside the document's thumbnail.
        String folder = new File(activity.homeTable.getThumbnailPath()).getParent();
        activity.viewPagerAdapter = new ImageEditPagerAdapter(activity, homeAndSort.getSortList(), folder);
        binding.viewPager.setAdapter(activity.viewPagerAdapter);
        binding.viewPager.setCurrentItem(activity.position, false);
    }
}
