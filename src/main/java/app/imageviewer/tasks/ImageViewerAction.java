/*
 * Carries out one follow-up step for the image viewer screen, picked by a numeric kind. Kind 0
 * shows the interstitial with ReaderAdCallback listening. Kind 1 queries the database and hands
 * the list to FileDeleteTask through runOnUiThread. Kinds 2, 3 and the default each close the
 * screen, after a toast or a result. HomeTableTask posts kinds 3 and 4, and PageLoadTask posts
 * kind 2.
 */
package app.imageviewer.tasks;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageViewerActivity;
import app.files.AdmobInterstitialHelper;
import models.DocumentSummary;
import actions.FileDeleteTask;

public final class ImageViewerAction implements Runnable {
    public final int kind;
    public final ImageViewerActivity activity;

    public ImageViewerAction(ImageViewerActivity imageViewerActivity, int i) {
        this.kind = i;
        this.activity = imageViewerActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Show the reader interstitial
                ImageViewerActivity activity = this.activity;
                AdmobInterstitialHelper adUtils = activity.adUtils;
                adUtils.showAd(activity, new ReaderAdCallback(activity));
                return;
            }
            case 1: {
                // Load the stored documents and note whether any is not yet done
                ImageViewerActivity activity = this.activity;
                AppDatabase db = activity.db;
                List<DocumentSummary> list = db.documentSummaryDao().getAll();
                Iterator<DocumentSummary> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (!iterator.next().isDone) {
                        // hasPending is only set to true here, never reset, so one unfinished
                        // document is enough; the loop still walks every entry.
                        activity.hasPending = true;
                    }
                }
                // FileDeleteTask gets the full list, not only the unfinished documents.
                activity.runOnUiThread(new FileDeleteTask(list, activity));
                return;
            }
            case 2: {
                Activity activity = this.activity;
                // Duration 0 is Toast.LENGTH_SHORT; the screen closes because it has no images to
                // show.
                Toast.makeText(activity, "Images doesn't exists", 0).show();
                activity.finish();
                return;
            }
            case 3: {
                Activity activity = this.activity;
                Toast.makeText(activity, activity.getString(R.string.pdf_created_successfully), 0).show();
                Intent intent = new Intent();
                intent.putExtra("is_pdf_created", true);
                // The caller reads the result together with the is_pdf_created extra.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            // Handles kind 4 as posted after a delete, and also any other unlisted value.
            default: {
                // Report the deletion only when started for a result
                Activity activity = this.activity;
                // getCallingActivity is null when the screen was opened without asking for a
                // result, so no result is set in that case.
                if (activity.getCallingActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("is_file_delete", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                activity.finish();
                return;
            }
        }
    }
}
