package conversion;

import androidx.lifecycle.LiveData;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.ConvertCount;

public interface ConvertCountDao {
    List<ConvertCount> getAll();

    /** The row with this id, observed; null while there is none. */
    LiveData<ConvertCount> observeCount(int id);
}
