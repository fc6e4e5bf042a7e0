/*
 * Runs the reorder screen's main-thread steps, chosen by an action code. Action 0 scans the stored
 * convert counts, 1 refreshes the title and page list from recentWithSorts, and 2 confirms a
 * created PDF and closes. Any other value closes with a delete flag for the caller;
 * HomeTableDbTask posts 3 after a delete. HomeTableDbTask queues actions 2 and 3 through
 * runOnUiThread once its database write has returned.
 */
package app.reorder;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.ReorderAdapter;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.ConvertCount;

public final class ReorderUiTask
  implements Runnable
{
  public final int action;
  public final ReorderActivity activity;
  
  public ReorderUiTask(ReorderActivity activity, int action)
  {
    this.action = action;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    int tempAction = this.action;
    switch (tempAction)
    {
      default:
      {
        ReorderActivity tempActivity = this.activity;
        Intrinsics.checkNotNullParameter(tempActivity, "this$0");
        // getCallingActivity is non-null only when this screen was opened with
        // startActivityForResult, so only then is there a caller to read is_file_delete.
        if (tempActivity.getCallingActivity() != null)
        {
          Intent intent = new Intent();
          intent.putExtra("is_file_delete", true);
          tempActivity.setResult(Activity.RESULT_OK, intent);
        }
        tempActivity.finish();
        break;
      }
      case 2:
      {
        ReorderActivity tempActivity = this.activity;
        Intrinsics.checkNotNullParameter(tempActivity, "this$0");
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(tempActivity, tempActivity.getString(R.string.pdf_created_successfully), 0).show();
        tempActivity.finish();
        break;
      }
      case 1:
      {
        ReorderActivity tempActivity = this.activity;
        Intrinsics.checkNotNullParameter(tempActivity, "this$0");
        TextView textView = tempActivity.tvTitle;
        if (textView != null)
        {
          HomeTable pdfGenerator = tempActivity.homeTable;
          String fileName = null;
          if (pdfGenerator != null) {
            fileName = pdfGenerator.getFileName();
          }
          // A missing homeTable sets the title to null text, clearing it.
          textView.setText(fileName);
          
          HomeAndSort recentWithSorts = tempActivity.recentWithSorts;
          List items = null;

          // Copying the sort list into a new ArrayList lets the placeholder be appended without
          // changing the list held by recentWithSorts. A null wrapper or null list leaves items
          // null, and the adapter is then not updated.
          if ((recentWithSorts != null) && (recentWithSorts.getSortList() != null))
            items = new ArrayList(recentWithSorts.getSortList());
          
          tempActivity.items = items;
          
          items = tempActivity.items;
          if (items != null)
          {
            ReorderAdapter adapter = tempActivity.adapter;
            if (adapter != null)
            {
              adapter.updateData(null, items);
            }
            else
            {
              Intrinsics.throwUninitializedPropertyAccessException("adapter");
              throw null;
            }
            List otherItems = tempActivity.items;
            Intrinsics.checkNotNull(otherItems);
            // placeholder entry at the end of the list
            if (otherItems != null) {
              // Inserting at index size appends to the end; ReorderMenuListener removes this last
              // entry again before building a PDF.
              otherItems.add(items.size(), null);
            }
          }
        }
        else
        {
          Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
          throw null;
        }
        break;
      }
      case 0:
      {
          ReorderActivity tempActivity = this.activity;
          Intrinsics.checkNotNullParameter(tempActivity, "this$0");
          AppDatabase mAppDatabase = tempActivity.db;
          if (mAppDatabase != null)
          {
            Iterator iterator = mAppDatabase.convertCountDao().getAll().iterator();
            
            while(iterator.hasNext())
            {
              ConvertCount summary = (ConvertCount)iterator.next();
              
              // A single count of 0 among the stored rows is enough to set hasUnsyncedDocs, which
              // ReorderMenuListener passes to createPdf; this loop only ever sets it to true.
              if(summary.count == 0) {
                tempActivity.hasUnsyncedDocs = true;
              }
            }
          }
          else
          {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
          }
          break;
      }
    }
  }
}
