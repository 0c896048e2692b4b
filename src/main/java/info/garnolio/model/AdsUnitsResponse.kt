/*
 * Wraps a list of ad units with a status flag for Parcel transfer, leaving each item's parceling
 * to AdUnitItem.
 */
package info.garnolio.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

/**
* Ad Unit List Wrapper
 *
 */
data class AdsUnitsResponse (
    val message:  List<AdUnitItem>?,
    val status: Boolean = false
) : Parcelable, Serializable {

    /**
     * The list is read before the status int, matching writeToParcel; status is true only when the
     * stored int is 1, which writeToParcel writes for true.
     */
    constructor(source: Parcel) : this(
        ArrayList<AdUnitItem>().apply { source.readList(this, AdUnitItem::class.java.classLoader) },
        1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeList(message)
        writeInt((if (status) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsUnitsResponse> = object : Parcelable.Creator<AdsUnitsResponse> {
            override fun createFromParcel(source: Parcel): AdsUnitsResponse = AdsUnitsResponse(source)
            override fun newArray(size: Int): Array<AdsUnitsResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
