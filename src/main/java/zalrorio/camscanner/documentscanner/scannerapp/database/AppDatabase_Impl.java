/*
 * Implements AppDatabase for schema version 4 over the tables recent, AugmentedSkuDetails,
 * ConvertCount and sort. createOpenHelper wraps a RoomOpenHelper.Delegate in an open helper from
 * the configured factory. Room's helper calls createAllTables for a new file, runs the registered
 * migrations for an older one, checks the live schema with onValidateSchema, and calls onOpen.
 * onOpen keeps the connection, turns on foreign keys and starts invalidation tracking over the
 * four tables. Each DAO accessor builds its DAO object once, using a volatile field and a lock on
 * this object.
 */
package zalrorio.camscanner.documentscanner.scannerapp.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import conversion.ConvertCountDao;
import conversion.ConvertCountDaoImpl;

import app.dao.PurchaseDao;
import app.dao.PurchaseDaoImpl;
import app.dao.RecentDao;
import app.dao.RecentDaoImpl;
import app.dao.SortDao;
import app.dao.SortDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * DAO caches stay null until their accessor is first called. They are volatile so that the
     * unlocked null checks see objects published inside the lock.
     */
    public volatile RecentDao recentDao;
    public volatile ConvertCountDao convertCountDao;
    public volatile PurchaseDao purchaseDao;
    public volatile SortDao sortDao;


    /**
     * Every DAO maps to an empty list, so none of them needs a type converter.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _holder = new HashMap<>();
        _holder.put(RecentDao.class, Collections.emptyList());
        _holder.put(ConvertCountDao.class, Collections.emptyList());
        _holder.put(PurchaseDao.class, Collections.emptyList());
        _holder.put(SortDao.class, Collections.emptyList());
        return _holder;
    }
    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These four tables are watched for changes; the maps are empty because there are no FTS
        // shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recent", "AugmentedSkuDetails", "ConvertCount", "sort");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 4 is the schema version: a file with a lower version goes through AppDatabase's
        // migrations before validation.
        final RoomOpenHelper delegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any FTS sync triggers before migrating; this schema defines no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_pdf` INTEGER NOT NULL, `pdf_path` TEXT, `thumbnail` TEXT, `file_name` TEXT, `file_date` INTEGER, `no_of_pages` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `trialPeriod` TEXT, `subscriptionPeriod` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ConvertCount` (`count` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The foreign key and the index defined here must match the ForeignKey and Index
                // that onValidateSchema expects for `sort`.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sort` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `index` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, FOREIGN KEY(`sort`) REFERENCES `recent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_sort_sort` ON `sort` (`sort`)");
                // The hash stored here is the same first string passed to RoomOpenHelper below;
                // Room compares the two on later opens to detect a schema change that has no
                // version bump.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '50a2248154256efe2f8430cca1d6327d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `recent`");
                db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                db.execSQL("DROP TABLE IF EXISTS `ConvertCount`");
                db.execSQL("DROP TABLE IF EXISTS `sort`");
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // The callbacks do no work here; only a null check remains.
                        Object callback = AppDatabase_Impl.this.mCallbacks.get(i);
                        Objects.requireNonNull(callback);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // The callbacks do no work here; only a null check remains.
                        Object callback = AppDatabase_Impl.this.mCallbacks.get(i);
                        Objects.requireNonNull(callback);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is kept before the invalidation tracker is set up on it.
                AppDatabase_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // User callbacks run last, after foreign keys and the tracker are ready.
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Nothing needs rebuilding after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {

            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives the name, SQL type, not-null flag, position in the primary key
                // (0 when the column is not part of it) and default value (none here). For
                // example, id is key position 1, is_pdf is NOT NULL, and pdf_path is nullable.
                HashMap _columnsRecent = new HashMap(7);
                _columnsRecent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                _columnsRecent.put("is_pdf", new TableInfo.Column("is_pdf", "INTEGER", true, 0, (String) null, 1));
                _columnsRecent.put("pdf_path", new TableInfo.Column("pdf_path", "TEXT", false, 0, (String) null, 1));
                _columnsRecent.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, (String) null, 1));
                _columnsRecent.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, (String) null, 1));
                _columnsRecent.put("file_date", new TableInfo.Column("file_date", "INTEGER", false, 0, (String) null, 1));
                _columnsRecent.put("no_of_pages", new TableInfo.Column("no_of_pages", "INTEGER", true, 0, (String) null, 1));
                HashSet _foreignKeysRecent = new HashSet(0);
                HashSet _indicesRecent = new HashSet(0);
                TableInfo _infoRecent = new TableInfo("recent", _columnsRecent, _foreignKeysRecent, _indicesRecent);
                // TableInfo.read reads the live schema, and equals compares columns, foreign keys
                // and indices. The first mismatch returns false with the expected and found text,
                // and Room then refuses to open the database.
                TableInfo _existingRecent = TableInfo.read(db, "recent");
                if (!_infoRecent.equals(_existingRecent)) {
                    return new RoomOpenHelper.ValidationResult(false, "recent(zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable).\n Expected:\n" + _infoRecent + "\n Found:\n" + _existingRecent);
                }
                HashMap _columnsAugmentedSkuDetails = new HashMap(9);
                _columnsAugmentedSkuDetails.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, (String) null, 1));
                // sku is the sole primary-key column (position 1), matching PRIMARY KEY(`sku`) in
                // the DDL.
                _columnsAugmentedSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, (String) null, 1));
                _columnsAugmentedSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, (String) null, 1));
                _columnsAugmentedSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, (String) null, 1));
                _columnsAugmentedSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, (String) null, 1));
                _columnsAugmentedSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, (String) null, 1));
                _columnsAugmentedSkuDetails.put("trialPeriod", new TableInfo.Column("trialPeriod", "TEXT", false, 0, (String) null, 1));
                _columnsAugmentedSkuDetails.put("subscriptionPeriod", new TableInfo.Column("subscriptionPeriod", "TEXT", false, 0, (String) null, 1));
                _columnsAugmentedSkuDetails.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, (String) null, 1));
                HashSet _foreignKeysAugmentedSkuDetails = new HashSet(0);
                HashSet _indicesAugmentedSkuDetails = new HashSet(0);
                TableInfo _infoAugmentedSkuDetails = new TableInfo("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                TableInfo _existingAugmentedSkuDetails = TableInfo.read(db, "AugmentedSkuDetails");
                if (!_infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails).\n Expected:\n" + _infoAugmentedSkuDetails + "\n Found:\n" + _existingAugmentedSkuDetails);
                }
                HashMap _columnsConvertCount = new HashMap(2);
                _columnsConvertCount.put("count", new TableInfo.Column("count", "INTEGER", true, 0, (String) null, 1));
                // id is listed second in the DDL but carries primary-key position 1. Map order
                // does not matter to the comparison.
                _columnsConvertCount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                HashSet _foreignKeysConvertCount = new HashSet(0);
                HashSet _indicesConvertCount = new HashSet(0);
                TableInfo _infoConvertCount = new TableInfo("ConvertCount", _columnsConvertCount, _foreignKeysConvertCount, _indicesConvertCount);
                TableInfo _existingConvertCount = TableInfo.read(db, "ConvertCount");
                if (!_infoConvertCount.equals(_existingConvertCount)) {
                    return new RoomOpenHelper.ValidationResult(false, "ConvertCount(zalrorio.camscanner.documentscanner.scannerapp.newpurchase.ConvertCount).\n Expected:\n" + _infoConvertCount + "\n Found:\n" + _existingConvertCount);
                }
                HashMap _columnsSort = new HashMap(4);
                _columnsSort.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                _columnsSort.put("index", new TableInfo.Column("index", "INTEGER", true, 0, (String) null, 1));
                _columnsSort.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                _columnsSort.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, (String) null, 1));
                HashSet _foreignKeysSort = new HashSet(1);
                // The arguments are the referenced table, the on-delete action, the on-update
                // action, the local columns and the referenced columns. Here sort.sort references
                // recent.id, cascading on delete and taking no action on update.
                _foreignKeysSort.add(new TableInfo.ForeignKey("recent", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"sort"}), Arrays.asList(new String[]{"id"})));
                HashSet _indicesSort = new HashSet(1);
                // index_sort_sort is not unique, so many sort rows may point at the same recent
                // row.
                _indicesSort.add(new TableInfo.Index("index_sort_sort", false, Arrays.asList(new String[]{"sort"})));
                TableInfo _infoSort = new TableInfo("sort", _columnsSort, _foreignKeysSort, _indicesSort);
                TableInfo _existingSort = TableInfo.read(db, "sort");
                if (!_infoSort.equals(_existingSort)) {
                    return new RoomOpenHelper.ValidationResult(false, "sort(zalrorio.camscanner.documentscanner.scannerapp.model.SortTable).\n Expected:\n" + _infoSort + "\n Found:\n" + _existingSort);
                }
                // All four tables matched the expected schema.
                return new RoomOpenHelper.ValidationResult(true, (String) null);
            }
        }, "50a2248154256efe2f8430cca1d6327d", "92d01f6f1bdfb609e56d29e970128194");
        Context context = config.context;
        String name = config.name;
        // A configuration with no context cannot build the open helper, so this fails early with a
        // message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else {
            // The configured factory creates the real SQLite helper, with the configuration's
            // database name and the delegate above as its callback.
            return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(delegate).build());
        }
    }

    @Override
    public void clearAllTables() {
        // Clearing writes to disk, so this call is rejected on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Foreign keys are turned off so that the tables can be emptied in any order.
            _db.execSQL("PRAGMA foreign_keys = FALSE");
            super.beginTransaction();
            // With foreign keys off, deleting `recent` first does not cascade into `sort`; every
            // table is emptied by its own statement.
            _db.execSQL("DELETE FROM `recent`");
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            _db.execSQL("DELETE FROM `ConvertCount`");
            _db.execSQL("DELETE FROM `sort`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a delete throws: the transaction ends, rolling back unless it was
            // marked successful, and foreign keys come back on.
            super.endTransaction();
            _db.execSQL("PRAGMA foreign_keys = TRUE");
        }
    }

    @Override
    public PurchaseDao purchaseDao() {
        // Unlocked fast path. The second null check inside the lock stops two threads that both
        // saw null from building two PurchaseDaoImpl objects.
        if (this.purchaseDao != null) {
            return this.purchaseDao;
        }
        synchronized (this) {
            if (this.purchaseDao == null) {
                this.purchaseDao = new PurchaseDaoImpl(this);
            }

            return this.purchaseDao;
        }
    }

    @Override
    public RecentDao recentDao() {
        // Same once-only construction as purchaseDao, for RecentDaoImpl.
        if (this.recentDao != null) {
            return this.recentDao;
        }
        synchronized (this) {
            if (this.recentDao == null) {
                this.recentDao = new RecentDaoImpl(this);
            }

            return this.recentDao;
        }
    }

    @Override
    public ConvertCountDao convertCountDao() {
        // Same once-only construction, for ConvertCountDaoImpl.
        if (this.convertCountDao != null) {
            return this.convertCountDao;
        }
        synchronized (this) {
            if (this.convertCountDao == null) {
                this.convertCountDao = new ConvertCountDaoImpl(this);
            }

            return this.convertCountDao;
        }
    }

    @Override
    public SortDao sortDao() {
        // Same once-only construction, for SortDaoImpl.
        if (this.sortDao != null) {
            return this.sortDao;
        }
        synchronized (this) {
            if (this.sortDao == null) {
                this.sortDao = new SortDaoImpl(this);
            }

            return this.sortDao;
        }
    }


}
