package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingClient.SkuType;

import java.util.ArrayList;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.ConvertCount;

public final class PurchaseDaoImpl implements PurchaseDao {
    private static final String[] TABLES = {"AugmentedSkuDetails"};

    public final RoomDatabase __db;

    public final EntityInsertionAdapter<AugmentedSkuDetails> __insertionAdapterOfAugmentedSkuDetails;

    public PurchaseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAugmentedSkuDetails = new EntityInsertionAdapter<AugmentedSkuDetails>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`trialPeriod`,`subscriptionPeriod`,`originalJson`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AugmentedSkuDetails value) {
                stmt.bindLong(1, value.canPurchase ? 1 : 0);
                stmt.bindString(2, value.sku);
                String[] texts = {value.type, value.price, value.title, value.description, value.trialPeriod, value.subscriptionPeriod, value.originalJson};
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] == null) {
                        stmt.bindNull(i + 3);
                    } else {
                        stmt.bindString(i + 3, texts[i]);
                    }
                }
            }
        };
    }

    @Override
    public LiveData<List<AugmentedSkuDetails>> getInAppSkuDetails() {
        return __db.getInvalidationTracker().createLiveData(TABLES, false, () -> query("SELECT * FROM AugmentedSkuDetails WHERE type = ?", SkuType.INAPP));
    }

    @Override
    public LiveData<List<AugmentedSkuDetails>> getSubsSkuDetails() {
        return __db.getInvalidationTracker().createLiveData(TABLES, false, () -> query("SELECT * FROM AugmentedSkuDetails WHERE type = ?", SkuType.SUBS));
    }

    @Override
    public LiveData<AugmentedSkuDetails> getAugmentedSkuDetails(final String sku) {
        return __db.getInvalidationTracker().createLiveData(TABLES, false, () -> {
            List<AugmentedSkuDetails> rows = query("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", sku);
            return rows.isEmpty() ? null : rows.get(0);
        });
    }

    @Override
    public void updateCanPurchase(final String sku, final boolean canPurchase) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __db.compileStatement("UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?");
        stmt.bindLong(1, canPurchase ? 1 : 0);
        stmt.bindString(2, sku);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdate(final SkuDetails skuDetails) {
        __db.assertNotSuspendingTransaction();
        __db.runInTransaction(() -> {
            List<AugmentedSkuDetails> cached = query("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", skuDetails.getSku());
            // A product seen for the first time can be bought.
            boolean canPurchase = cached.isEmpty() || cached.get(0).canPurchase;
            __insertionAdapterOfAugmentedSkuDetails.insert(new AugmentedSkuDetails(canPurchase, skuDetails.getSku(),
                    skuDetails.getType(), skuDetails.getPrice(), skuDetails.getTitle(), skuDetails.getDescription(),
                    skuDetails.getFreeTrialPeriod(), skuDetails.getSubscriptionPeriod(), skuDetails.getOriginalJson()));
        });
    }

    @Override
    public LiveData<ConvertCount> price(final int id) {
        return __db.getInvalidationTracker().createLiveData(new String[]{"ConvertCount"}, false, () -> {
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM ConvertCount WHERE id = ?", 1);
            statement.bindLong(1, id);
            Cursor cursor = DBUtil.query(__db, statement, false, null);
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                ConvertCount row = new ConvertCount();
                row.count = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "count"));
                row.id = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
                return row;
            } finally {
                cursor.close();
                statement.release();
            }
        });
    }

    private List<AugmentedSkuDetails> query(String sql, String arg) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindString(1, arg);
        Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            String[] columns = {"canPurchase", "sku", "type", "price", "title", "description", "trialPeriod", "subscriptionPeriod", "originalJson"};
            int[] index = new int[columns.length];
            for (int i = 0; i < columns.length; i++) {
                index[i] = CursorUtil.getColumnIndexOrThrow(cursor, columns[i]);
            }
            List<AugmentedSkuDetails> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String[] texts = new String[columns.length];
                for (int i = 1; i < columns.length; i++) {
                    texts[i] = cursor.isNull(index[i]) ? null : cursor.getString(index[i]);
                }
                result.add(new AugmentedSkuDetails(cursor.getInt(index[0]) != 0, texts[1], texts[2], texts[3], texts[4],
                        texts[5], texts[6], texts[7], texts[8]));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
