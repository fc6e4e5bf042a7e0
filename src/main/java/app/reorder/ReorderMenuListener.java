/*
 * Handles the reorder screen's popup menu and the result of a PDF conversion. Delete and rename
 * open FileUtils dialogs whose callbacks do the actual work. Delete leads to HomeTableDbTask
 * action 1, which then closes the screen. Convert shows a loader, fills the activity's PdfOptions,
 * creates an output folder and calls createPdf on the image viewer model. When a ConversionResult
 * arrives, onChanged dismisses the loader and, on success, inserts a new PDF row, whose task shows
 * a toast and closes the screen. Activity fields read here must be set first, or Kotlin's
 * uninitialised-property exception is thrown.
 */
package app.reorder;

import android.content.res.Resources;
import android.os.Build;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.DialogUtils;
import app.files.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageViewerViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderRenameCallback;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.model.ConversionResult;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.PdfOptions;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

public final class ReorderMenuListener
  implements Observer, PopupMenu.OnMenuItemClickListener
{
  public final ReorderActivity activity;

  public ReorderMenuListener(ReorderActivity activity, int action)
  {
    this.activity = activity;
  }

  /**
   * The loader is dismissed whether conversion succeeded or failed; a failure adds no row and
   * leaves the screen open.
   */
  @Override
  public void onChanged(Object value)
  {
    ConversionResult result = (ConversionResult) value;
    DialogUtils dialogUtils = activity.dialogUtils;
    if (dialogUtils == null) {
      Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
      throw null;
    }
    dialogUtils.dismissLoader();
    if (result.success) {
      // store the created PDF as a new document entry
      HomeTable homeTable = new HomeTable();
      homeTable.setPdfFile(true);
      homeTable.setThumbnailPath(result.tempPath);
      // The convert branch set activity.fileName to PdfScan_ plus the timestamp before starting
      // createPdf, so the new row is named like its output folder.
      String fileName = activity.fileName;
      if (fileName == null) {
        Intrinsics.throwUninitializedPropertyAccessException("fileName");
        throw null;
      }
      homeTable.setFileName(fileName);
      // Stored as milliseconds since the epoch.
      homeTable.setFileDate(new Date().getTime());
      homeTable.setNoOfPages(result.pageCount);
      homeTable.setPdfPath(result.outputPath);
      // Inserted on a new thread; that task then shows the success toast and finishes the
      // activity.
      new Thread(new HomeTableDbTask(activity, homeTable, 0)).start();
    }
  }
  
  @Override
  public boolean onMenuItemClick(MenuItem item)
  {
    // Menu ids other than delete, rename and convert do nothing, and the click still counts as
    // handled.
    int itemId = item.getItemId();
    if (itemId == R.id.menu_delete) {
      HomeTable pdfGenerator = activity.homeTable;
      // With no document loaded, delete does nothing at all, not even the analytics event.
      if (pdfGenerator != null) {
        FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
        if (firebaseAnalytics == null) {
          Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
          throw null;
        }
        firebaseAnalytics.logEvent("REORDER_DELETE", null);
        FileUtils fileUtils = activity.fileUtils;
        if (fileUtils == null) {
          Intrinsics.throwUninitializedPropertyAccessException("fileUtils");
          throw null;
        }
        // The dialog itself deletes nothing; only its confirm callback, DeleteConfirmCallback,
        // starts the database delete and the screen close.
        fileUtils.showDeleteDialog(null, pdfGenerator, new DeleteConfirmCallback(activity, pdfGenerator));
      }
    } else {
      List<SortTable> localList;
      if (itemId == R.id.menu_rename) {
        HomeTable pdfGenerator = activity.homeTable;
        if (pdfGenerator != null) {
          FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
          if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
          }
          firebaseAnalytics.logEvent("REORDER_RENAME", null);
          FileUtils fileUtils = activity.fileUtils;
          if (fileUtils == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fileUtils");
            throw null;
          }
          // The rename dialog's outcome goes to ReorderRenameCallback; the row is not touched
          // here.
          fileUtils.showRenameItemDialog(pdfGenerator, new ReorderRenameCallback(activity));
        }
      } else if (itemId == R.id.menu_convert_pdf) {
        localList = activity.items;
        // If the page list has not been loaded, convert does nothing and no loader appears.
        if (localList != null) {
          DialogUtils dialogUtils = activity.dialogUtils;
          if (dialogUtils == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
            throw null;
          }
          dialogUtils.showLoader(activity);
          ArrayList<SortTable> newList = new ArrayList<>();
          // The list is copied so that dropping the last element does not change activity.items.
          // The removal takes an int index, so it removes exactly the last entry, which is the
          // null that ReorderUiTask appends when loading. The list must therefore hold at least
          // that entry.
          newList.addAll(localList);
          // drop the trailing placeholder entry
          newList.remove(localList.size() - 1);
          FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
          if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
          }
          firebaseAnalytics.logEvent("REORDER_CONVERT_TO_PDF", null);
          // Fourteen digits: four for the year, then two each for month, day, hour, minute and second
          // (HH is the 24-hour hour and mm is minutes in SimpleDateFormat).
          String currentDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
          Intrinsics.checkNotNullExpressionValue(currentDate, "SimpleDateFormat(\"yyyyMMddHHmmss\").format(Date())");
          
          // The single currentDate value feeds options.fileName, the output folder name and
          // activity.fileName, so all three share one PdfScan_ name.
          PdfOptions options = activity.mPdfOptions;
          if (options != null)
          {
            // The PDF is A4, keeps each image's aspect ratio, numbers pages as page x of n and is
            // not compressed.
            options.paperSize = activity.getString(R.string.a4);

            options = activity.mPdfOptions;
            if (options != null)
            {
              options.scaleMode = "maintain_aspect_ratio";
              options = activity.mPdfOptions;
              if (options != null)
              {
                options.pageNumberStyle = "pg_num_style_page_x_of_n";
                options = activity.mPdfOptions;
                if (options != null)
                {
                  options.compress = false;
                  options = activity.mPdfOptions;
                  if (options != null)
                  {
                    options.fileName = Intrinsics.stringPlus("PdfScan_", currentDate);
                    
                    // Resources.getColor with a Theme argument exists from API 23. Older devices
                    // go through ContextCompat, and both paths set the always_white colour.
                    if (Build.VERSION.SDK_INT >= 23)
                    {
                      options = activity.mPdfOptions;
                      if (options != null)
                      {
                        Resources resources = activity.getResources();
                        options.backgroundColor = resources.getColor(R.color.always_white, null);
                      }
                      else
                      {
                        Intrinsics.throwUninitializedPropertyAccessException("mPdfOptions");
                        throw null;
                      }
                    }
                    else
                    {
                      options = activity.mPdfOptions;
                      if (options != null)
                      {
                        options.backgroundColor = ContextCompat.getColor(activity, R.color.always_white);
                      }
                      else
                      {
                        Intrinsics.throwUninitializedPropertyAccessException("mPdfOptions");
                        throw null;
                      }

                    }
                    // Filter is created before the timestamped folder because mkdir makes only the
                    // last path element and fails if the parent is missing.
                    File filter = new File(activity.getFilesDir(), "Filter");
                    
                    if (filter.exists() == false)
                      filter.mkdir();
                    
                    // The output folder is filesDir/Filter/PdfScan_<timestamp>, and its path is
                    // passed to createPdf.
                    File page = new File(filter, "PdfScan_"+currentDate);
                    if (page.exists() == false)
                      page.mkdir();

                    ReorderActivity reorderActivity = this.activity;
                    // This must be set before a ConversionResult is delivered, because onChanged
                    // reads it to name the new row.
                    reorderActivity.fileName = Intrinsics.stringPlus("PdfScan_", currentDate);
                    
                    ImageViewerViewModel imageViewerViewModel = activity.imageviewerViewModel;
                    if (imageViewerViewModel != null)
                    {
                      PdfOptions pdfOptions = activity.mPdfOptions;
                      if (pdfOptions != null)
                      {
                        String path = page.getPath();
                        
                        // ReorderUiTask action 0 sets this to true when any stored convert count
                        // is 0.
                        boolean hasUnsyncedDocs = activity.hasUnsyncedDocs;
                        HomeTable homeTable = activity.homeTable;
                        // Points at the current document's folder under Filter. If homeTable is
                        // null, stringPlus writes the missing name as the text null.
                        String filePath = new File(activity.getFilesDir(), Intrinsics.stringPlus("Filter/", homeTable != null ? homeTable.getFileName() : null)).getPath();
                        
                        // The loader shown above stays up until onChanged receives a
                        // ConversionResult.
                        imageViewerViewModel.createPdf(newList, pdfOptions, path, hasUnsyncedDocs, filePath);
                      }
                      else
                      {
                        Intrinsics.throwUninitializedPropertyAccessException("mPdfOptions");
                        throw null;
                      }
                    }
                    else
                    {
                      Intrinsics.throwUninitializedPropertyAccessException("imageviewerViewModel");
                      throw null;
                    }
                  }
                  else
                  {
                    Intrinsics.throwUninitializedPropertyAccessException("mPdfOptions");
                    throw null;
                  }
                }
                else
                {
                  Intrinsics.throwUninitializedPropertyAccessException("mPdfOptions");
                  throw null;
                }
              }
              else
              {
                Intrinsics.throwUninitializedPropertyAccessException("mPdfOptions");
                throw null;
              }
            }
            else
            {
              Intrinsics.throwUninitializedPropertyAccessException("mPdfOptions");
              throw null;
            }
          }
          else
          {
            Intrinsics.throwUninitializedPropertyAccessException("mPdfOptions");
            throw null;
          }
        }
      }
    }
    // The only return, so every click is reported as handled.
    return true;
  }
}
