package app.dao;

import java.util.List;

import model.SortItem;

public interface SortDao {
    /**
     * Both bounds are inclusive. If indexFrom is greater than indexTo, no rows match.
     */
    List<SortItem> getSortsInRange(int sort, int indexFrom, int indexTo);

    void updateAll(List<SortItem> sorts);

    void insertAll(List<SortItem> sorts);
}
