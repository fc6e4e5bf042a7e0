/*
 * Mutable pairing of a HomeTable row with an int position; both fields can be replaced after
 * construction, and position is stored as given with no range check.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

public final class GenerateThumbnailModel {
    private HomeTable homeModel;
    private int position;

    public GenerateThumbnailModel(HomeTable homeTable, int position) {
        this.homeModel = homeTable;
        this.position = position;
    }

    public final HomeTable getHomeModel() {
        return this.homeModel;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setHomeModel(HomeTable homeTable) {
        this.homeModel = homeTable;
    }

    public final void setPosition(int position) {
        this.position = position;
    }
}
