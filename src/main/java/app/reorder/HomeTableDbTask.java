/*
 * Writes one HomeTable row through the activity's database on whatever thread runs it, then hands
 * the follow-up screen work back to the main thread. Action 0 inserts the row and queues
 * ReorderUiTask action 2, which shows a toast and closes the screen. Any other action deletes the
 * row and queues action 3, which finishes the screen. The activity's db must already be set, or
 * the run throws before touching the database.
 */
package app.reorder;

import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

public final class HomeTableDbTask
  implements Runnable
{
  /**
   * Fixed at construction: 0 means insert, and every other value means delete.
   */
  public final int action;
  public final ReorderActivity activity;
  public final HomeTable homeTable;
  
  public HomeTableDbTask(ReorderActivity activity, HomeTable pdfGenerator, int action)
  {
    this.action = action;
    this.activity = activity;
    this.homeTable = pdfGenerator;
  }
  
  @Override
  public final void run()
  {
    switch (action)
    {
      // Any action but 0 (DeleteConfirmCallback passes 1) deletes the row. UI step 3 then finishes
      // the screen with is_file_delete.
      default:
      {
          ReorderActivity tempActivity = activity;
          HomeTable pdfTable = homeTable;
          // Throws at once if either the activity or the row is null, so no database call is made
          // with a missing argument.
          Intrinsics.checkNotNullParameter(tempActivity, "this$0");
          Intrinsics.checkNotNullParameter(pdfTable, "$this_apply");
          AppDatabase mAppDatabase = tempActivity.db;
          if (mAppDatabase != null)
          {
              mAppDatabase.recentDao().delete(pdfTable);
              // The screen step is queued only after delete returns, and through runOnUiThread
              // because this code runs off the main thread.
              tempActivity.runOnUiThread(new ReorderUiTask(tempActivity, 3));
              break;
          }
          else
          {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
          }
      }
      case 0:
      {
            ReorderActivity tempActivity = activity;
            HomeTable pdfTable = homeTable;
            Intrinsics.checkNotNullParameter(tempActivity, "this$0");
            Intrinsics.checkNotNullParameter(pdfTable, "$homeTable");
            AppDatabase mAppDatabase = tempActivity.db;
            if (mAppDatabase != null)
            {
                // The success toast and finish are queued only after insert has returned, so they
                // follow the write.
                mAppDatabase.recentDao().insert(pdfTable);
                tempActivity.runOnUiThread(new ReorderUiTask(tempActivity, 2));
                break;
            }
            else
            {
              Intrinsics.throwUninitializedPropertyAccessException("db");
              throw null;
            }
      }
    }
  }
}
