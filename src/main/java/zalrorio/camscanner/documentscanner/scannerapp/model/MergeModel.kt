/*
 * Carries one PDF chosen for merging, with its password, thumbnail, protection flag, starting
 * position and mode, and moves it between Android components as a Parcel or through Gson under
 * fixed JSON keys. writeToParcel and the Parcel constructor must stay in step, so any added or
 * reordered field needs changing in both.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MergeModel(
    @SerializedName("path") var path: String?,
    @SerializedName("password") var password: String = "",
    @SerializedName("thumbnail") var thumbnailPath: String?,
    @SerializedName("isProtected") var isProtected: Boolean,
    @SerializedName("originalPosition") var originalPosition: Int,
    @SerializedName("mergeMode") var mergeMode: MergeMode? = null,
    @SerializedName("timeStamp") var timeStamp: Long = System.currentTimeMillis()
) : Parcelable {

    // The time stamp is not parceled; a restored model gets the current time
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString().toString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        MergeMode.entries.getOrNull(parcel.readInt())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(password)
        parcel.writeString(thumbnailPath)
        parcel.writeByte(if (isProtected) 1 else 0)
        parcel.writeInt(originalPosition)
        // A null mode is written as -1 and read back as null by getOrNull; an ordinal beyond the
        // current entries also becomes null.
        parcel.writeInt(mergeMode?.ordinal ?: -1)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives Android the static Parcelable factory field.
     */
    companion object CREATOR : Parcelable.Creator<MergeModel> {
        override fun createFromParcel(parcel: Parcel): MergeModel = MergeModel(parcel)

        override fun newArray(size: Int): Array<MergeModel?> = arrayOfNulls(size)
    }
}
