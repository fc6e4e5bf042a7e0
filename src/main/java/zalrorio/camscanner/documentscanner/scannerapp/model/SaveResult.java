package zalrorio.camscanner.documentscanner.scannerapp.model;

/** Outcome of saving a document's PDF or images to the device's shared folders. */
public final class SaveResult {
    public boolean success;
}
