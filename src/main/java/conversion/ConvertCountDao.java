package conversion;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.ConvertCount;

public interface ConvertCountDao {
    List<ConvertCount> getAll();
}
