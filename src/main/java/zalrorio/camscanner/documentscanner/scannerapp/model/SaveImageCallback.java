/*
 * Mutable carrier for a save step's data: an Android Bundle, a share flag, a list of
 * ImageFilterModel items and a HomeTable entry, all set together by the single constructor. Each
 * can later be replaced through its setter, and none is checked for null.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import android.os.Bundle;

import java.util.ArrayList;

public final class SaveImageCallback {
    private Bundle bundle;
    private HomeTable homeTable;
    private boolean isShareImage;
    private ArrayList<ImageFilterModel> list;

    /**
     * References are stored as given, not copied, so changes made elsewhere to the bundle, list or
     * HomeTable are visible through this object.
     */
    public SaveImageCallback(Bundle bundle, boolean isShareImage, ArrayList<ImageFilterModel> list, HomeTable homeTable) {
        this.bundle = bundle;
        this.isShareImage = isShareImage;
        this.list = list;
        this.homeTable = homeTable;
    }

    public final Bundle getBundle() {
        return this.bundle;
    }

    public final HomeTable getHomeTable() {
        return this.homeTable;
    }

    public final ArrayList<ImageFilterModel> getList() {
        return this.list;
    }

    public final boolean isShareImage() {
        return this.isShareImage;
    }

    public final void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public final void setHomeTable(HomeTable homeTable) {
        this.homeTable = homeTable;
    }

    public final void setList(ArrayList<ImageFilterModel> list) {
        this.list = list;
    }

    public final void setShareImage(boolean isShareImage) {
        this.isShareImage = isShareImage;
    }
}
