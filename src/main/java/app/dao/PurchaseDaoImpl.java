package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails;

public final class PurchaseDaoImpl implements PurchaseDao {
  public final RoomDatabase __db;

  public PurchaseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<AugmentedSkuDetails>> getInAppSkuDetails() {
    return observe("SELECT * FROM AugmentedSkuDetails WHERE type = ?", "inapp");
  }

  @Override
  public LiveData<List<AugmentedSkuDetails>> getSubsSkuDetails() {
    return observe("SELECT * FROM AugmentedSkuDetails WHERE type = ?", "subs");
  }

  @Override
  public LiveData<AugmentedSkuDetails> getAugmentedSkuDetails(String sku) {
    LiveData<List<AugmentedSkuDetails>> rows = observe("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", sku);
    return androidx.lifecycle.Transformations.map(rows, list -> list.isEmpty() ? null : list.get(0));
  }

  @Override
  public void updateCanPurchase(String sku, boolean canPurchase) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?");
    _stmt.bindLong(1, canPurchase ? 1 : 0);
    _stmt.bindString(2, sku);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private LiveData<List<AugmentedSkuDetails>> observe(String sql, String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    _statement.bindString(1, arg);
    return __db.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new Callable<List<AugmentedSkuDetails>>() {
      @Override
      public List<AugmentedSkuDetails> call() {
        final Cursor c = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AugmentedSkuDetails> _result = new ArrayList<AugmentedSkuDetails>(c.getCount());
          while (c.moveToNext()) {
            final AugmentedSkuDetails d = new AugmentedSkuDetails();
            d.canPurchase = c.getInt(c.getColumnIndexOrThrow("canPurchase")) != 0;
            d.sku = c.getString(c.getColumnIndexOrThrow("sku"));
            d.type = c.getString(c.getColumnIndexOrThrow("type"));
            d.price = c.getString(c.getColumnIndexOrThrow("price"));
            d.title = c.getString(c.getColumnIndexOrThrow("title"));
            d.description = c.getString(c.getColumnIndexOrThrow("description"));
            d.trialPeriod = c.getString(c.getColumnIndexOrThrow("trialPeriod"));
            d.subscriptionPeriod = c.getString(c.getColumnIndexOrThrow("subscriptionPeriod"));
            d.originalJson = c.getString(c.getColumnIndexOrThrow("originalJson"));
            _result.add(d);
          }
          return _result;
        } finally {
          c.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
