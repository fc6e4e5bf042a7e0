/*
 * Rewrites the stored sort indexes of a document's pages after one page is dragged from one
 * position to another, on a background thread. It loads the rows between the two indexes for the
 * activity's current document and moves the dragged row to the target index. The other rows shift
 * by one to fill the gap, and the whole batch is saved with a single updateAll call. The
 * activity's db and homeTable must be set before it runs.
 */
package app.reorder;

import java.util.Iterator;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;

import kotlin.jvm.internal.Intrinsics;

import app.dao.SortDao;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

public final class PageMoveTask
  implements Runnable
{
  public final int from;
  public final ReorderActivity activity;
  public final int to;
  
  public PageMoveTask(int from, int to, ReorderActivity activity)
  {
    this.from = from;
    this.to = to;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    List sortList;
    int i2;
    // shift the positions of the pages between the two indexes
    if (this.from < this.to)
    {
      // Dragging down, for example from 1 to 3: if the range yields rows with indexes 1, 2 and 3,
      // the dragged row becomes 3 and the others drop to 1 and 2.
      AppDatabase database = activity.db;
      if (database != null)
      {
        SortDao sortDao = database.sortDao();
        HomeTable homeTable = activity.homeTable;
        Intrinsics.checkNotNull(homeTable);
        sortList = sortDao.getSortsInRange(homeTable.getId(), from, to);
        Iterator listIterator = sortList.iterator();
        while (listIterator.hasNext())
        {
          SortTable item1 = (SortTable)listIterator.next();
          
          if (item1.getSortIndex() == from) {
            item1.setSortIndex(to);
          } else {
            item1.setSortIndex(item1.getSortIndex() - 1);
          }
        }
      }
      else
      {
        Intrinsics.throwUninitializedPropertyAccessException("db");
        throw null;
      }
    }
    else
    {
      // Dragging up, for example from 3 to 1: rows 1, 2 and 3 become 2, 3 and 1. When from equals
      // to, the dragged row is set to its own index again.
      AppDatabase database = activity.db;
      if (database != null)
      {
        SortDao sortDao = database.sortDao();
        HomeTable pdfGenerator = activity.homeTable;
        Intrinsics.checkNotNull(pdfGenerator);
        sortList = sortDao.getSortsInRange(pdfGenerator.getId(), to, from);
        
        for (i2 = sortList.size() - 1; i2 >= 0; i2--)
        {
          SortTable item2 = (SortTable)sortList.get(i2);
          if (item2.getSortIndex() == from) {
            item2.setSortIndex(to);
          } else {
            item2.setSortIndex(item2.getSortIndex() + 1);
          }
        }
      }
      else
      {
        Intrinsics.throwUninitializedPropertyAccessException("db");
        throw null;
      }
    }
    AppDatabase database = activity.db;
    if (database != null)
    {
      // The loops above change the rows only in memory, and this single call stores every one of
      // them.
      database.sortDao().updateAll(sortList);
    }
    else
    {
      Intrinsics.throwUninitializedPropertyAccessException("db");
      throw null;
    }
  }
}
