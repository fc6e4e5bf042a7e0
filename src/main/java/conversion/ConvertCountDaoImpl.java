package conversion;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.ConvertCount;

public final class ConvertCountDaoImpl implements ConvertCountDao {
  public final RoomDatabase __db;

  public ConvertCountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<ConvertCount> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ConvertCount", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<ConvertCount> _result = new ArrayList<ConvertCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConvertCount _item = new ConvertCount();
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
