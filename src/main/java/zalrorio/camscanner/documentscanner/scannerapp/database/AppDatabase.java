/*
 * Defines the app's Room database: four abstract DAO accessors, a shared instance built on first
 * use, and three schema migrations. Companion.getDatabase returns the cached instance when it is
 * set, otherwise builds one under a lock on the Companion, registers the migrations for versions
 * 1→2, 2→3 and 3→4, and stores the result in the volatile static field. Each migration creates one
 * table, plus an index in the last, using the same DDL that AppDatabase_Impl runs for a new file,
 * so upgraded and new databases pass the same schema check.
 */
package zalrorio.camscanner.documentscanner.scannerapp.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import conversion.ConvertCountDao;

import app.dao.PurchaseDao;
import app.dao.RecentDao;
import app.dao.SortDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Null until the first build. It is volatile so that the unlocked read at the start of
     * getDatabase sees a value written inside the lock.
     */
    public static volatile AppDatabase instance;


    /**
     * Room's generated subclass, AppDatabase_Impl, supplies each of these accessors.
     */
    public abstract RecentDao recentDao();

    public abstract PurchaseDao purchaseDao();

    public abstract ConvertCountDao convertCountDao();

    public abstract SortDao sortDao();
    /**
     * Holds the factory method; its constructor ignores the marker argument.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /** The shared database, as Companion.getDatabase builds it. */
    public static AppDatabase getInstance(Context context) {
        return Companion.getDatabase(context);
    }
    /**
     * No migration creates `recent`, so a version-1 file must already hold it. IF NOT EXISTS lets
     * this step run over a file that already has the table.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `trialPeriod` TEXT, `subscriptionPeriod` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
        }
    };
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `ConvertCount` (`count` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        }
    };
    /**
     * `sort` rows point at recent.id with ON DELETE CASCADE, so deleting a recent row removes its
     * sort rows whenever foreign keys are on, which onOpen in the implementation ensures.
     */
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `sort` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `index` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, FOREIGN KEY(`sort`) REFERENCES `recent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_sort_sort` ON `sort` (`sort`)");
        }
    };
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }


        // Returns the shared database, building it with all migrations on first use.
        public final AppDatabase getDatabase(Context context) {
            // Fast path with no lock once the database exists.
            AppDatabase appDatabase = AppDatabase.instance;
            if (appDatabase != null) {
                return appDatabase;
            }



            synchronized (this) {
                // The application context is passed so the database keeps it rather than the
                // caller's context, which may be short-lived.
                RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "ZalroRio");
                // Room chains these by version number, so a version-1 file runs all three in order
                // to reach version 4.
                builder.addMigrations(migration1To2);
                builder.addMigrations(migration2To3);
                builder.addMigrations(migration3To4);
                AppDatabase instance = builder.build();

                // Published to the static field before returning, so later calls take the fast
                // path.
                AppDatabase.instance = instance;
                return instance;
            }

        }
    }




}
