/*
 * Shows a swipeable full-size preview of a list of LocalMedia images passed in the intent, with a
 * horizontal thumbnail strip and a "current/total" counter. The pager and the strip share the same
 * mediaList, so a delete removes one entry and both adapters are refreshed from it. The thumbnail
 * handler moves the pager, and the page-change listener keeps the counter and the strip in step
 * with the pager. The back, save and last-delete paths each return the possibly edited list to the
 * caller under the "Result" extra before finishing.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ui.ImagePreviewPagerAdapter;
import app.ui.MediaScrollerAdapter;

import listener.PageActionListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.luck.picture.lib.entity.LocalMedia;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.widget.HackyViewPager;

public final class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared list behind both adapters; it is null if the intent carried no "LIST" extra, and in
     * that case no adapters are created.
     */
    public ArrayList<LocalMedia> mediaList;
    public MediaScrollerAdapter thumbnailAdapter;
    public HackyViewPager viewPager;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView countText;
    public TextView saveButton;
    public ImageView deleteButton;
    /**
     * Page index requested by the caller; it is 0 when the "SELECTED_POSITION" extra is absent.
     */
    public int selectedPosition;
    /**
     * Stays null when no list arrived in the intent.
     */
    public ImagePreviewPagerAdapter pagerAdapter;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_preview);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Each lookup is checked for null and cast to its expected type, so a layout that lacks a
        // view or uses another view class fails in onCreate.
        View found = this.findViewById(R.id.view_pager);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.view_pager)");
        HackyViewPager pager = (HackyViewPager) found;
        Intrinsics.checkNotNullParameter(pager, "<set-?>");
        this.viewPager = pager;
        found = this.findViewById(R.id.iv_back);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.iv_back)");
        ImageView back = (ImageView) found;
        Intrinsics.checkNotNullParameter(back, "<set-?>");
        this.backButton = back;
        found = this.findViewById(R.id.list_count);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.list_count)");
        TextView count = (TextView) found;
        Intrinsics.checkNotNullParameter(count, "<set-?>");
        this.countText = count;
        found = this.findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.recyclerView)");
        RecyclerView list = (RecyclerView) found;
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.recyclerView = list;
        found = this.findViewById(R.id.tv_save);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tv_save)");
        TextView save = (TextView) found;
        Intrinsics.checkNotNullParameter(save, "<set-?>");
        this.saveButton = save;
        found = this.findViewById(R.id.iv_delete);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.iv_delete)");
        ImageView delete = (ImageView) found;
        Intrinsics.checkNotNullParameter(delete, "<set-?>");
        this.deleteButton = delete;
        ImageView backView = this.backButton;
        if (backView == null) {
            Intrinsics.throwUninitializedProperty("ivBack");
            throw null;
        }

        // A single listener, this activity, handles back, save and delete; onClick tells them
        // apart by view id.
        backView.setOnClickListener(this);
        TextView saveView = this.saveButton;
        if (saveView == null) {
            Intrinsics.throwUninitializedProperty("btnSave");
            throw null;
        }

        saveView.setOnClickListener(this);
        ImageView deleteView = this.deleteButton;
        if (deleteView == null) {
            Intrinsics.throwUninitializedProperty("ivDelete");
            throw null;
        }

        deleteView.setOnClickListener(this);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = this.getIntent();
        if (intent != null) {
            this.mediaList = intent.getParcelableArrayListExtra("LIST");
            this.selectedPosition = intent.getIntExtra("SELECTED_POSITION", 0);
            ArrayList<LocalMedia> media = this.mediaList;
            if (media != null) {
                this.pagerAdapter = new ImagePreviewPagerAdapter(this, media);
                this.getViewPager().setAdapter(this.pagerAdapter);
                // Orientation 0 is horizontal and the layout is not reversed, so the thumbnails
                // form a left-to-right strip.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, 0, false);
                this.getRecyclerView().setLayoutManager(layoutManager);
                MediaScrollerAdapter scroller = new MediaScrollerAdapter(this, media, new ThumbnailClickHandler(this));
                Intrinsics.checkNotNullParameter(scroller, "<set-?>");
                this.thumbnailAdapter = scroller;
                RecyclerView thumbnails = this.getRecyclerView();
                MediaScrollerAdapter adapter = this.thumbnailAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedProperty("adapter");
                    throw null;
                }

                thumbnails.setAdapter(adapter);
                // The page-change listener is added only after the initial jump, so it does not
                // fire for the starting page; this call sets the counter directly instead.
                // Example: SELECTED_POSITION 2 with 5 images shows "3/5".
                this.updateCount(this.selectedPosition);
                this.getViewPager().setCurrentItem(this.selectedPosition, true);
                this.getRecyclerView().scrollToPosition(this.selectedPosition);
                this.getViewPager().addOnPageChangeListener(new PreviewPageChangeListener(this));
            }
        }

    }

    /**
     * Converts a zero-based page index into the one-based counter text "n/total"; it does nothing
     * while mediaList is null. Example: position 0 with 4 images gives "1/4".
     */
    public final void updateCount(int position) {
        ArrayList<LocalMedia> media = this.mediaList;
        if (media != null) {
            int displayPosition = position + 1;
            TextView countView = this.countText;
            if (countView == null) {
                Intrinsics.throwUninitializedProperty("tvCount");
                throw null;
            }

            countView.setText(displayPosition + "/" + media.size());
        }

    }

    @Override
    public void onClick(View v) {
        // A null view is ignored.
        if (v != null) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                FirebaseAnalytics analytics = this.firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedProperty("firebaseAnalytics");
                    throw null;
                }

                analytics.logEvent("IMAGE_PREVIEW_BACK", null);
                this.onBackPressed();
            } else if (id == R.id.iv_delete) {
                // The page on screen is the one deleted; the size check below drops the click if
                // the list is already empty, before anything is logged.
                int position = this.getViewPager().getCurrentItem();
                ArrayList<LocalMedia> media = this.mediaList;
                // Delete requires the list from the intent; without one, this check throws.
                Intrinsics.checkNotNull(media);
                if (media.size() <= 0) {
                    return;
                }

                FirebaseAnalytics analytics = this.firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedProperty("firebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("IMAGE_PREVIEW_DELETE", null);
                media = this.mediaList;
                Intrinsics.checkNotNull(media);
                // Removing by int index shifts later items down, so the page after the deleted one
                // takes over its index.
                media.remove(position);
                MediaScrollerAdapter scroller = this.thumbnailAdapter;
                if (scroller == null) {
                    Intrinsics.throwUninitializedProperty("adapter");
                    throw null;
                }

                // Both adapters wrap the same list, so each one must be told it changed, or it
                // would keep showing the removed item.
                scroller.notifyDataSetChanged();
                ImagePreviewPagerAdapter pager = this.pagerAdapter;
                Intrinsics.checkNotNull(pager);
                pager.notifyDataSetChanged();
                // The counter reads the pager's current item after the refresh rather than the
                // position captured before removal.
                this.updateCount(this.getViewPager().getCurrentItem());
                media = this.mediaList;
                Intrinsics.checkNotNull(media);
                // While images remain, the activity stays open on the updated list.
                if (!media.isEmpty()) {
                    return;
                }
                // Last image removed: hand the empty list back to the caller
                Intent resultIntent = new Intent();
                resultIntent.putParcelableArrayListExtra("Result", this.mediaList);
                this.setResult(RESULT_OK, resultIntent);
                this.finish();
            } else if (id == R.id.tv_save) {
                FirebaseAnalytics analytics = this.firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedProperty("firebaseAnalytics");
                    throw null;
                }

                analytics.logEvent("IMAGE_PREVIEW_DONE", null);
                Intent resultIntent = new Intent();
                resultIntent.putParcelableArrayListExtra("Result", this.mediaList);
                // Result code 0, which Activity defines as RESULT_CANCELED, is sent with the list
                // here, whereas the back and last-delete paths send RESULT_OK.
                this.setResult(0, resultIntent);
                this.finish();
            }
        }
    }

    /**
     * Replaces the default back behaviour without calling super: it returns the current list with
     * RESULT_OK and finishes, so edits reach the caller; the back icon also ends up here.
     */
    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        resultIntent.putParcelableArrayListExtra("Result", this.mediaList);
        this.setResult(RESULT_OK, resultIntent);
        this.finish();
    }

    /**
     * Throws a named uninitialized-property error if called before onCreate has bound the view.
     */
    public final RecyclerView getRecyclerView() {
        RecyclerView list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedProperty("recyclerView");
            throw null;
        }

        return list;
    }

    /**
     * Same guard as getRecyclerView, applied to the pager.
     */
    public final HackyViewPager getViewPager() {
        HackyViewPager pager = this.viewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedProperty("viewPager");
            throw null;
        }

        return pager;
    }

    /** A tapped thumbnail opens its page. */
    public static final class ThumbnailClickHandler implements PageActionListener {
        private final ImagePreviewActivity activity;

        public ThumbnailClickHandler(ImagePreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(int position) {
            activity.getViewPager().setCurrentItem(position, true);
        }
    }

    /** A page coming into view updates the count and brings its thumbnail into view. */
    public static final class PreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final ImagePreviewActivity activity;

        public PreviewPageChangeListener(ImagePreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            activity.updateCount(position);
            activity.getRecyclerView().scrollToPosition(position);
        }
    }
}
