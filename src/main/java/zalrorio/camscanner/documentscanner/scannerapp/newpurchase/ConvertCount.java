package zalrorio.camscanner.documentscanner.scannerapp.newpurchase;

/**
 * A row of the ConvertCount table: how many conversions were made.
 */
public final class ConvertCount {
    public int count;
    public int id;
}
