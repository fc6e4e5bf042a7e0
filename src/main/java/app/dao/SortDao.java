/*
 * Declares reading SortTable rows by sort value and index range, and batch updates and inserts.
 */
package app.dao;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

public interface SortDao {
    List<SortTable> getSortsInRange(int sort, int indexFrom, int indexTo);

    void updateAll(List<SortTable> sorts);

    void insertAll(List<SortTable> sorts);
}
