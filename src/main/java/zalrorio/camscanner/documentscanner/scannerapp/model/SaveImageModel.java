/*
 * Wraps a single boolean result flag that starts false and changes only through setSuccess.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

public final class SaveImageModel {
    private boolean isSuccess;

    public final boolean isSuccess() {
        return this.isSuccess;
    }

    public final void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
