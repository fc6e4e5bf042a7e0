package app.dao;

import callbacks.EntityDeletionOrUpdateAdapter;
import callbacks.EntityInsertionAdapter;
import callbacks.RoomSQLiteQuery;

import sqlite.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import util.CursorUtil;
import util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.PdfGenerator;
import model.RecentWithSorts;
import model.SortItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentDaoImpl implements RecentDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PdfGenerator> __insertionAdapterOfPdfGenerator;

  public final EntityDeletionOrUpdateAdapter<PdfGenerator> __deletionAdapterOfPdfGenerator;

  public final EntityDeletionOrUpdateAdapter<PdfGenerator> __updateAdapterOfPdfGenerator;

  public RecentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPdfGenerator = new EntityInsertionAdapter<PdfGenerator>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL rather than 0, so unsaved entities do not share key 0. With
        // OR REPLACE, a nonzero id that already exists replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `recent` (`id`,`is_pdf`,`pdf_path`,`thumbnail`,`file_name`,`file_date`,`no_of_pages`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PdfGenerator value) {
        stmt.bindLong(1, value.id);
        // Booleans are stored as 1 or 0. On read, any nonzero value counts as true.
        final int _tmp = value.isPdf ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.pdfPath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pdfPath);
        }
        if (value.thumbnail == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.thumbnail);
        }
        if (value.fileName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fileName);
        }
        // fileDate is a nullable Long, so a missing date is stored as NULL, not 0.
        if (value.fileDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.fileDate);
        }
        stmt.bindLong(7, value.noOfPages);
      }
    };
    this.__deletionAdapterOfPdfGenerator = new EntityDeletionOrUpdateAdapter<PdfGenerator>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PdfGenerator value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPdfGenerator = new EntityDeletionOrUpdateAdapter<PdfGenerator>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value and in the WHERE clause, so the row keeps its
        // key. If no row has that id, nothing changes. OR ABORT makes a constraint violation fail
        // the statement.
        return "UPDATE OR ABORT `recent` SET `id` = ?,`is_pdf` = ?,`pdf_path` = ?,`thumbnail` = ?,`file_name` = ?,`file_date` = ?,`no_of_pages` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PdfGenerator value) {
        stmt.bindLong(1, value.id);
        final int _tmp = value.isPdf ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.pdfPath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pdfPath);
        }
        if (value.thumbnail == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.thumbnail);
        }
        if (value.fileName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fileName);
        }
        if (value.fileDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.fileDate);
        }
        stmt.bindLong(7, value.noOfPages);
        // Parameter 8 is the WHERE id and must match parameter 1, or a different row would be
        // rewritten.
        stmt.bindLong(8, value.id);
      }
    };
  }

  @Override
  public void update(final PdfGenerator recent) {
    __db.b();
    __db.a();
    __db.g();
    try {
      // An exception from the adapter skips l() and goes straight to h() in the finally block.
      __updateAdapterOfPdfGenerator.handle(recent);
      __db.l();
    } finally {
      __db.h();
    }
  }

  @Override
  public long insert(final PdfGenerator recent) {
    __db.b();
    __db.a();
    __db.g();
    try {
      // Returns the row id of the inserted or replacing row, which is the generated key when the
      // id was 0.
      final long _result = __insertionAdapterOfPdfGenerator.insertAndReturnId(recent);
      __db.l();
      return _result;
    } finally {
      __db.h();
    }
  }

  @Override
  public List<SortItem> getSorts(final int sort) {
    // index is quoted because INDEX is an SQL keyword. Results come back in ascending index order.
    final String _sql = "SELECT * FROM sort WHERE sort = ? ORDER BY `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sort);
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // The cursor row count is used only as the initial list capacity.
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
  public LiveData<PdfGenerator> observeRecent(final int id) {
    final String _sql = "SELECT * from recent where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The callable runs again each time the recent table changes, so the statement is reused
    // across runs and only released in finalize, not after each query.
    return __db.e.createLiveData(new String[]{"recent"}, false, new Callable<PdfGenerator>() {
      @Override
      public PdfGenerator call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pdf");
          final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileDate = CursorUtil.getColumnIndexOrThrow(_cursor, "file_date");
          final int _cursorIndexOfNoOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_pages");
          final PdfGenerator _result;
          // No matching row yields null, so observers must handle a null value.
          if(_cursor.moveToFirst()) {
            _result = new PdfGenerator();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.id = _tmpId;
            final boolean _tmpIsPdf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPdf);
            // Any nonzero stored value reads as true, not only 1.
            _tmpIsPdf = _tmp != 0;
            _result.isPdf = _tmpIsPdf;
            final String _tmpPdfPath;
            if (_cursor.isNull(_cursorIndexOfPdfPath)) {
              _tmpPdfPath = null;
            } else {
              _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
            }
            _result.pdfPath = _tmpPdfPath;
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _result.thumbnail = _tmpThumbnail;
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            _result.fileName = _tmpFileName;
            // A NULL date stays null instead of becoming 0, which is what getLong would return.
            final Long _tmpFileDate;
            if (_cursor.isNull(_cursorIndexOfFileDate)) {
              _tmpFileDate = null;
            } else {
              _tmpFileDate = _cursor.getLong(_cursorIndexOfFileDate);
            }
            _result.fileDate = _tmpFileDate;
            final int _tmpNoOfPages;
            _tmpNoOfPages = _cursor.getInt(_cursorIndexOfNoOfPages);
            _result.noOfPages = _tmpNoOfPages;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing here rather than in call() keeps the bound id available for every re-run of the
      // query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<PdfGenerator>> observeAll() {
    // In SQLite, NULL sorts below every value, so entries with no file_date come last in this
    // descending order.
    final String _sql = "SELECT * from recent ORDER BY file_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.e.createLiveData(new String[]{"recent"}, false, new Callable<List<PdfGenerator>>() {
      @Override
      public List<PdfGenerator> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pdf");
          final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileDate = CursorUtil.getColumnIndexOrThrow(_cursor, "file_date");
          final int _cursorIndexOfNoOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_pages");
          final List<PdfGenerator> _result = new ArrayList<PdfGenerator>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PdfGenerator _item;
            _item = new PdfGenerator();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final boolean _tmpIsPdf;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPdf);
            _tmpIsPdf = _tmp != 0;
            _item.isPdf = _tmpIsPdf;
            final String _tmpPdfPath;
            if (_cursor.isNull(_cursorIndexOfPdfPath)) {
              _tmpPdfPath = null;
            } else {
              _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
            }
            _item.pdfPath = _tmpPdfPath;
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            _item.thumbnail = _tmpThumbnail;
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            _item.fileName = _tmpFileName;
            final Long _tmpFileDate;
            if (_cursor.isNull(_cursorIndexOfFileDate)) {
              _tmpFileDate = null;
            } else {
              _tmpFileDate = _cursor.getLong(_cursorIndexOfFileDate);
            }
            _item.fileDate = _tmpFileDate;
            final int _tmpNoOfPages;
            _tmpNoOfPages = _cursor.getInt(_cursorIndexOfNoOfPages);
            _item.noOfPages = _tmpNoOfPages;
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

  @Override
  public void delete(final PdfGenerator recent) {
    __db.b();
    __db.a();
    __db.g();
    try {
      // The row is matched only by id, so other fields of the passed entity are ignored.
      __deletionAdapterOfPdfGenerator.handle(recent);
      __db.l();
    } finally {
      __db.h();
    }
  }

  @Override
  public PdfGenerator getRecent(final int id) {
    final String _sql = "SELECT * from recent where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pdf");
      final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileDate = CursorUtil.getColumnIndexOrThrow(_cursor, "file_date");
      final int _cursorIndexOfNoOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_pages");
      final PdfGenerator _result;
      if(_cursor.moveToFirst()) {
        _result = new PdfGenerator();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
        final boolean _tmpIsPdf;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPdf);
        _tmpIsPdf = _tmp != 0;
        _result.isPdf = _tmpIsPdf;
        final String _tmpPdfPath;
        if (_cursor.isNull(_cursorIndexOfPdfPath)) {
          _tmpPdfPath = null;
        } else {
          _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
        }
        _result.pdfPath = _tmpPdfPath;
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _result.thumbnail = _tmpThumbnail;
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.fileName = _tmpFileName;
        final Long _tmpFileDate;
        if (_cursor.isNull(_cursorIndexOfFileDate)) {
          _tmpFileDate = null;
        } else {
          _tmpFileDate = _cursor.getLong(_cursorIndexOfFileDate);
        }
        _result.fileDate = _tmpFileDate;
        final int _tmpNoOfPages;
        _tmpNoOfPages = _cursor.getInt(_cursorIndexOfNoOfPages);
        _result.noOfPages = _tmpNoOfPages;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecentWithSorts getRecentWithSorts(final int id) {
    // There is no b() call here, unlike the other methods. getRecent and getSorts each call it
    // themselves inside this block.
    __db.a();
    __db.g();
    // The recent id is passed to getSorts as the sort column value, so the sort rows are linked to
    // a recent entry by that column.
    try {
      // the recent entry and its sort entries are read in one transaction
      final RecentWithSorts _result = new RecentWithSorts(getRecent(id), getSorts(id));
      __db.l();
      return _result;
    } finally {
      __db.h();
    }
  }

  @Override
  public List<PdfGenerator> searchByName(final String name) {
    // The name is bound as given, so callers must add their own % or _ wildcards. A null name
    // binds NULL, and LIKE NULL matches no rows.
    final String _sql = "SELECT * from recent WHERE file_name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pdf");
      final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileDate = CursorUtil.getColumnIndexOrThrow(_cursor, "file_date");
      final int _cursorIndexOfNoOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_pages");
      final List<PdfGenerator> _result = new ArrayList<PdfGenerator>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PdfGenerator _item;
        _item = new PdfGenerator();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final boolean _tmpIsPdf;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPdf);
        _tmpIsPdf = _tmp != 0;
        _item.isPdf = _tmpIsPdf;
        final String _tmpPdfPath;
        if (_cursor.isNull(_cursorIndexOfPdfPath)) {
          _tmpPdfPath = null;
        } else {
          _tmpPdfPath = _cursor.getString(_cursorIndexOfPdfPath);
        }
        _item.pdfPath = _tmpPdfPath;
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _item.thumbnail = _tmpThumbnail;
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.fileName = _tmpFileName;
        final Long _tmpFileDate;
        if (_cursor.isNull(_cursorIndexOfFileDate)) {
          _tmpFileDate = null;
        } else {
          _tmpFileDate = _cursor.getLong(_cursorIndexOfFileDate);
        }
        _item.fileDate = _tmpFileDate;
        final int _tmpNoOfPages;
        _tmpNoOfPages = _cursor.getInt(_cursorIndexOfNoOfPages);
        _item.noOfPages = _tmpNoOfPages;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
