/*
 * Mutable holder for a possibly null list of LocalMedia items.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProcessModel {
    private ArrayList<LocalMedia> localList;

    /**
     * Default-argument bridge: when bit 0 of i is set the list was omitted and null is passed
     * instead; the no-arg constructor calls this with i equal to 1.
     */
    public ProcessModel(ArrayList localList, int i, DefaultConstructorMarker constructorMarker) {
        this((i & 1) != 0 ? null : localList);
    }

    public final ArrayList<LocalMedia> getLocalList() {
        return this.localList;
    }

    public final void setLocalList(ArrayList<LocalMedia> localList) {
        this.localList = localList;
    }

    public ProcessModel(ArrayList<LocalMedia> localList) {
        this.localList = localList;
    }

    /**
     * Delegates through the bridge, so localList starts as null rather than an empty list.
     */
    public ProcessModel() {
        this(null, 1, null);
    }
}
