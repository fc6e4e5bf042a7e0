package app.dao;

import callbacks.EntityDeletionOrUpdateAdapter;
import callbacks.EntityInsertionAdapter;
import callbacks.RoomSQLiteQuery;

import sqlite.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import util.CursorUtil;
import util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import model.SortItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SortDaoImpl implements SortDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SortItem> __insertionAdapterOfSortItem;

  public final EntityDeletionOrUpdateAdapter<SortItem> __updateAdapterOfSortItem;

  public SortDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSortItem = new EntityInsertionAdapter<SortItem>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so new items are not all stored under key 0. OR REPLACE
        // overwrites an existing row with the same nonzero id.
        return "INSERT OR REPLACE INTO `sort` (`id`,`index`,`name`,`sort`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SortItem value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.index);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.sort);
      }
    };
    this.__updateAdapterOfSortItem = new EntityDeletionOrUpdateAdapter<SortItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sort` SET `id` = ?,`index` = ?,`name` = ?,`sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SortItem value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.index);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.sort);
        // Parameter 5 repeats the id for the WHERE clause, so each item updates the row with its
        // own key.
        stmt.bindLong(5, value.id);
      }
    };
  }

  @Override
  public List<SortItem> getSortsInRange(final int sort, final int indexFrom, final int indexTo) {
    // BETWEEN includes both ends. There is no ORDER BY, so the order of the result rows is not
    // fixed.
    final String _sql = "SELECT * FROM sort WHERE sort = ? AND `index` BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sort);
    _argIndex = 2;
    _statement.bindLong(_argIndex, indexFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, indexTo);
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final List<SortItem> _result = new ArrayList<SortItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SortItem _item;
        _item = new SortItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.index = _tmpIndex;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.sort = _tmpSort;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAll(final List<SortItem> sorts) {
    __db.b();
    __db.a();
    __db.g();
    try {
      // All items are handled between g() and l(). If any item throws, l() is skipped and h()
      // still runs.
      __updateAdapterOfSortItem.handleMultiple(sorts);
      __db.l();
    } finally {
      __db.h();
    }
  }

  @Override
  public void insertAll(final List<SortItem> sorts) {
    __db.b();
    __db.a();
    __db.g();
    try {
      // An empty list issues no statements. Duplicate nonzero ids within the list end with the
      // last one's values.
      __insertionAdapterOfSortItem.insert(sorts);
      __db.l();
    } finally {
      __db.h();
    }
  }
}
