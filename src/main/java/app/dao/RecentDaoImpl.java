/*
 * Maps rows of the `recent` table to HomeTable objects and back, and reads the `sort` rows linked
 * to one recent entry, all over a single RoomDatabase. The constructor builds three adapters
 * (insert, delete, update) that bind a HomeTable's fields to positional parameters, and each write
 * method runs one of them in its own transaction, refusing to run on the main thread. One-shot
 * reads bind their arguments to a pooled RoomSQLiteQuery, walk the cursor into objects, and
 * release both in finally. The observe methods hand their query to the invalidation tracker
 * instead, which reruns it whenever `recent` changes. getRecentWithSorts combines getRecent and
 * getSorts under one transaction.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentDaoImpl implements RecentDao {
  // The one database that all adapters, queries and transactions in this class run against; the
  // adapters are bound to it in the constructor.
  public final RoomDatabase __db;

  // Insert adapter: nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id,
  // while OR REPLACE overwrites any existing row that has the same nonzero id. For example, id 0
  // inserts a new row, and id 5 replaces row 5 if it exists.
  public final EntityInsertionAdapter<HomeTable> __insertionAdapterOfHomeTable;

  public final EntityDeletionOrUpdateAdapter<HomeTable> __deletionAdapterOfHomeTable;

  public final EntityDeletionOrUpdateAdapter<HomeTable> __updateAdapterOfHomeTable;

  public RecentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeTable = new EntityInsertionAdapter<HomeTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recent` (`id`,`is_pdf`,`pdf_path`,`thumbnail`,`file_name`,`file_date`,`no_of_pages`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeTable value) {
        // Parameter positions follow the column list in createQuery, so reordering either one
        // without the other would write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // The boolean is stored as 1 or 0; the readers turn any nonzero value back into true.
        final int _tmp = value.isPdfFile() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Each nullable string is bound as SQL NULL explicitly, so the column holds NULL rather
        // than some text value.
        if (value.getPdfPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPdfPath());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailPath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }
        // getFileDate can be null, and unboxing it for bindLong would throw a
        // NullPointerException, so null is checked first and stored as NULL.
        if (value.getFileDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getFileDate());
        }
        stmt.bindLong(7, value.getNoOfPages());
      }
    };
    // Delete adapter: only the id is bound, so any row with that id is removed whatever the
    // object's other fields say; an id with no row deletes nothing.
    this.__deletionAdapterOfHomeTable = new EntityDeletionOrUpdateAdapter<HomeTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeTable value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHomeTable = new EntityDeletionOrUpdateAdapter<HomeTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and throw, which leaves the
        // caller's transaction unmarked and so rolled back.
        return "UPDATE OR ABORT `recent` SET `id` = ?,`is_pdf` = ?,`pdf_path` = ?,`thumbnail` = ?,`file_name` = ?,`file_date` = ?,`no_of_pages` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeTable value) {
        stmt.bindLong(1, value.getId());
        final int _tmp = value.isPdfFile() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getPdfPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPdfPath());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailPath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }
        if (value.getFileDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getFileDate());
        }
        stmt.bindLong(7, value.getNoOfPages());
        // Parameter 8 feeds the WHERE clause. It is the same id as parameter 1, so the row keeps
        // its id and only the other columns change.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  // Rewrites the row whose id matches the object. setTransactionSuccessful is reached only if
  // handle returns, so an exception makes endTransaction roll the write back.
  @Override
  public void update(final HomeTable recent) {
    // These checks throw before any work if the call comes from inside a suspending transaction or
    // from the main thread.
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfHomeTable.handle(recent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row id that SQLite reports for the inserted row. For an object with id 0 this is
  // the newly assigned id, which the caller needs because the object itself is not updated here.
  @Override
  public long insert(final HomeTable recent) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfHomeTable.insertAndReturnId(recent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the `sort` rows whose sort column equals the argument, in ascending `index` order. If
  // no row matches, the list is empty.
  @Override
  public List<SortTable> getSorts(final int sort) {
    final String _sql = "SELECT * FROM sort WHERE sort = ? ORDER BY `index`";
    // The query comes from Room's pool, sized for one argument; the finally block releases it
    // back, so it must not be used after return.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sort);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws here instead
      // of giving a wrong read later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // getCount sizes the list up front, so adding rows never has to grow it.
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
        // The table's sort column is stored in the object's parentId, and its index column in
        // sortIndex.
        _item.setParentId(_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Gives LiveData that reruns the query each time the `recent` table is invalidated, emitting the
  // row with this id or null if there is none. The statement is reused by every rerun, so it is
  // released only in finalize, not after each call.
  @Override
  public LiveData<HomeTable> observeRecent(final int id) {
    final String _sql = "SELECT * from recent where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false means the Callable runs without wrapping it in a transaction; the table array names
    // what the tracker watches, so changes to `sort` do not trigger a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"recent"}, false, new Callable<HomeTable>() {
      @Override
      public HomeTable call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pdf");
          final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileDate = CursorUtil.getColumnIndexOrThrow(_cursor, "file_date");
          final int _cursorIndexOfNoOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_pages");
          final HomeTable _result;
          // Only the first row is mapped; if the cursor is empty the result is null rather than an
          // empty object.
          if(_cursor.moveToFirst()) {
            _result = new HomeTable();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final boolean _tmpIsPdf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPdf);
            // Any nonzero stored value reads as true: 1 gives true, 0 gives false.
            _tmpIsPdf = _tmp != 0;
            _result.setPdfFile(_tmpIsPdf);
            final String _tmpPdfPath;
            if (_cursor.isNull(_cursorIndexOfPdfPath)) {
              _tmpPdfPath = null;
            } else {
              _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
            }
            _result.setPdfPath(_tmpPdfPath);
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _result.setThumbnailPath(_tmpThumbnail);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            _result.setFileName(_tmpFileName);
            // A boxed Long keeps a NULL date as null; getLong on a NULL column would give 0
            // instead.
            final Long _tmpFileDate;
            if (_cursor.isNull(_cursorIndexOfFileDate)) {
              _tmpFileDate = null;
            } else {
              _tmpFileDate = _cursor.getLong(_cursorIndexOfFileDate);
            }
            _result.setFileDate(_tmpFileDate);
            final int _tmpNoOfPages;
            _tmpNoOfPages = _cursor.getInt(_cursorIndexOfNoOfPages);
            _result.setNoOfPages(_tmpNoOfPages);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is given back only when this Callable is finalized, because every
      // rerun of call needs it bound and open.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData of every recent row, newest file_date first, recomputed whenever `recent` changes.
  // SQLite sorts NULL below all numbers, so rows with no date come last.
  @Override
  public LiveData<List<HomeTable>> observeAll() {
    final String _sql = "SELECT * from recent ORDER BY file_date DESC";
    // No arguments are bound, so the query's argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"recent"}, false, new Callable<List<HomeTable>>() {
      @Override
      public List<HomeTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pdf");
          final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileDate = CursorUtil.getColumnIndexOrThrow(_cursor, "file_date");
          final int _cursorIndexOfNoOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_pages");
          final List<HomeTable> _result = new ArrayList<HomeTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HomeTable _item;
            _item = new HomeTable();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final boolean _tmpIsPdf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPdf);
            _tmpIsPdf = _tmp != 0;
            _item.setPdfFile(_tmpIsPdf);
            final String _tmpPdfPath;
            if (_cursor.isNull(_cursorIndexOfPdfPath)) {
              _tmpPdfPath = null;
            } else {
              _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
            }
            _item.setPdfPath(_tmpPdfPath);
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _item.setThumbnailPath(_tmpThumbnail);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            _item.setFileName(_tmpFileName);
            final Long _tmpFileDate;
            if (_cursor.isNull(_cursorIndexOfFileDate)) {
              _tmpFileDate = null;
            } else {
              _tmpFileDate = _cursor.getLong(_cursorIndexOfFileDate);
            }
            _item.setFileDate(_tmpFileDate);
            final int _tmpNoOfPages;
            _tmpNoOfPages = _cursor.getInt(_cursorIndexOfNoOfPages);
            _item.setNoOfPages(_tmpNoOfPages);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Removes the row with the object's id inside its own transaction; a failure in handle skips
  // setTransactionSuccessful, so the delete is rolled back.
  @Override
  public void delete(final HomeTable recent) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHomeTable.handle(recent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same lookup and mapping as observeRecent but run once on the calling thread. It returns null
  // when no row has this id.
  @Override
  public HomeTable getRecent(final int id) {
    final String _sql = "SELECT * from recent where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Unlike the write methods, this read does not check the thread before querying.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pdf");
      final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileDate = CursorUtil.getColumnIndexOrThrow(_cursor, "file_date");
      final int _cursorIndexOfNoOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_pages");
      final HomeTable _result;
      if(_cursor.moveToFirst()) {
        _result = new HomeTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsPdf;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPdf);
        _tmpIsPdf = _tmp != 0;
        _result.setPdfFile(_tmpIsPdf);
        final String _tmpPdfPath;
        if (_cursor.isNull(_cursorIndexOfPdfPath)) {
          _tmpPdfPath = null;
        } else {
          _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
        }
        _result.setPdfPath(_tmpPdfPath);
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _result.setThumbnailPath(_tmpThumbnail);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final Long _tmpFileDate;
        if (_cursor.isNull(_cursorIndexOfFileDate)) {
          _tmpFileDate = null;
        } else {
          _tmpFileDate = _cursor.getLong(_cursorIndexOfFileDate);
        }
        _result.setFileDate(_tmpFileDate);
        final int _tmpNoOfPages;
        _tmpNoOfPages = _cursor.getInt(_cursorIndexOfNoOfPages);
        _result.setNoOfPages(_tmpNoOfPages);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The same id is passed to both reads, so the sort rows fetched are those whose sort column
  // equals this recent id. When no recent row exists, HomeAndSort gets null for that part but
  // still gets the (possibly empty) sort list.
  @Override
  public HomeAndSort getRecentWithSorts(final int id) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // the recent entry and its sort entries are read in one transaction
      final HomeAndSort _result = new HomeAndSort(getRecent(id), getSorts(id));
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The argument is used as the LIKE pattern as given, so the caller supplies any wildcards. For
  // example, "%scan%" matches names containing scan, while "scan" matches only that whole name,
  // ignoring ASCII case. A null name binds NULL, which LIKE never matches, so the result is empty.
  @Override
  public List<HomeTable> searchByName(final String name) {
    final String _sql = "SELECT * from recent WHERE file_name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pdf");
      final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileDate = CursorUtil.getColumnIndexOrThrow(_cursor, "file_date");
      final int _cursorIndexOfNoOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_pages");
      final List<HomeTable> _result = new ArrayList<HomeTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeTable _item;
        _item = new HomeTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsPdf;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPdf);
        _tmpIsPdf = _tmp != 0;
        _item.setPdfFile(_tmpIsPdf);
        final String _tmpPdfPath;
        if (_cursor.isNull(_cursorIndexOfPdfPath)) {
          _tmpPdfPath = null;
        } else {
          _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
        }
        _item.setPdfPath(_tmpPdfPath);
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _item.setThumbnailPath(_tmpThumbnail);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final Long _tmpFileDate;
        if (_cursor.isNull(_cursorIndexOfFileDate)) {
          _tmpFileDate = null;
        } else {
          _tmpFileDate = _cursor.getLong(_cursorIndexOfFileDate);
        }
        _item.setFileDate(_tmpFileDate);
        final int _tmpNoOfPages;
        _tmpNoOfPages = _cursor.getInt(_cursorIndexOfNoOfPages);
        _item.setNoOfPages(_tmpNoOfPages);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
