/*
 * Reads and writes rows of the `sort` table as SortTable objects over one RoomDatabase. The
 * constructor builds an insert adapter and an update adapter that bind a SortTable's fields by
 * position. The batch methods run these adapters over a whole list in one transaction, so a
 * failure partway rolls back the entire list. getSortsInRange binds its three arguments to a
 * pooled query, maps each row, and releases the cursor and the query in finally.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SortDaoImpl implements SortDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SortTable> __insertionAdapterOfSortTable;

  public final EntityDeletionOrUpdateAdapter<SortTable> __updateAdapterOfSortTable;

  public SortDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSortTable = new EntityInsertionAdapter<SortTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets an id of 0 get a fresh id from SQLite, while OR REPLACE overwrites any
        // existing row with the same nonzero id.
        return "INSERT OR REPLACE INTO `sort` (`id`,`index`,`name`,`sort`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SortTable value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSortIndex());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // The object's parentId is written to the table's sort column; getSortsInRange maps it
        // back the same way.
        stmt.bindLong(4, value.getParentId());
      }
    };
    this.__updateAdapterOfSortTable = new EntityDeletionOrUpdateAdapter<SortTable>(__db) {
      @Override
      public String createQuery() {
        // The row is chosen by the id at parameter 5, which equals parameter 1, so ids never
        // change. OR ABORT makes a constraint violation throw and roll back the batch.
        return "UPDATE OR ABORT `sort` SET `id` = ?,`index` = ?,`name` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SortTable value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSortIndex());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getParentId());
        stmt.bindLong(5, value.getId());
      }
    };
  }

  // BETWEEN includes both ends: from 2 to 4 returns the rows with index 2, 3 and 4, and indexFrom
  // greater than indexTo returns none. With no ORDER BY, the row order is whatever SQLite yields.
  @Override
  public List<SortTable> getSortsInRange(final int sort, final int indexFrom, final int indexTo) {
    final String _sql = "SELECT * FROM sort WHERE sort = ? AND `index` BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sort);
    _argIndex = 2;
    _statement.bindLong(_argIndex, indexFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, indexTo);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final List<SortTable> _result = new ArrayList<SortTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SortTable _item;
        _item = new SortTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setSortIndex(_tmpIndex);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setParentId(_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the update once for each element; an element whose id matches no row changes nothing and
  // does not stop the others.
  @Override
  public void updateAll(final List<SortTable> sorts) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfSortTable.handleMultiple(sorts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the elements in list order without returning their new ids. Because everything runs in
  // one transaction, either all rows are written or none are.
  @Override
  public void insertAll(final List<SortTable> sorts) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSortTable.insert(sorts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
