/*
 * Carries one image's edit settings: a filter type, a rotation, an image path and an int filter
 * value. It is Parcelable so it can be passed through Android parcels. writeToParcel writes the
 * four fields in a fixed order, and ParcelCreator.createFromParcel reads them back in that same
 * order. The two enums travel as their name() strings.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import jp.co.cyberagent.android.gpuimage.util.Rotation;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;

import kotlin.jvm.internal.Intrinsics;

public final class ImageFilterModel implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances; the constructor ignores its
     * marker argument, so null is passed.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator(null);

    public String imagePath;
    public int filterValue;
    /**
     * Starting at NONE and NORMAL means a model read from a parcel whose enum strings are null
     * still holds non-null enums.
     */
    public ImageFilterModel() {
        this.filterType = GPUImageFilterTools.FilterType.NONE;
        this.rotation = Rotation.NORMAL;
    }

    public GPUImageFilterTools.FilterType filterType;
    public Rotation rotation;

    public final GPUImageFilterTools.FilterType getFilterType() {
        return this.filterType;
    }

    /** The image path, under the name the tool screens read and set it by. */
    public final String getPath() {
        return this.imagePath;
    }

    public final void setPath(String path) {
        this.imagePath = path;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public int describeContents() {
        return 0;
    }

    public final Rotation getRotation() {
        return this.rotation;
    }

    /**
     * The write order (filter name, rotation name, path, value) must match the read order in
     * createFromParcel, or fields land in the wrong slots. filterType and rotation must be
     * non-null, because name() is called on them.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeString(this.filterType.name());
        }

        if (parcel != null) {
            parcel.writeString(this.rotation.name());
        }

        if (parcel != null) {
            // imagePath may be null; Parcel.writeString accepts null and readString returns it as
            // null.
            parcel.writeString(this.imagePath);
        }

        if (parcel != null) {
            parcel.writeInt(this.filterValue);
        }

    }

    public static final class ParcelCreator implements Parcelable.Creator<ImageFilterModel> {
        public ParcelCreator(DefaultConstructorMarker marker) {
        }

        public ImageFilterModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ImageFilterModel model = new ImageFilterModel();
            String name = parcel.readString();
            if (name != null) {
                // valueOf throws IllegalArgumentException for a name with no matching constant.
                model.filterType = GPUImageFilterTools.FilterType.valueOf(name);
            }

            name = parcel.readString();
            if (name != null) {
                model.rotation = Rotation.valueOf(name);
            }

            model.imagePath = parcel.readString();
            model.filterValue = parcel.readInt();
            return model;
        }

        public ImageFilterModel[] newArray(int size) {
            return new ImageFilterModel[size];
        }
    }
}
