package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

/**
 * Queries on the recent table (one row a document) and its pages in sort. RecentDaoImpl holds
 * the SQL.
 */
public interface RecentDao {
    void update(HomeTable recent);

    long insert(HomeTable recent);

    List<SortTable> getSorts(int sort);

    LiveData<HomeTable> observeRecent(int id);

    /** Newest first. */
    LiveData<List<HomeTable>> observeAll();

    void delete(HomeTable recent);

    HomeTable getRecent(int id);

    HomeAndSort getRecentWithSorts(int id);

    List<HomeTable> searchByName(String name);
}
