/*
 * Holds one ad unit record as text and integer fields that can be sent between Android components
 * through a Parcel or serialized by Java. The Parcel constructor reads fields back in the order
 * writeToParcel writes them, and CREATOR hands that constructor to the framework.
 */
package info.garnolio.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * An ad unit entry with its code and placement position
 */
data class AdUnitItem (
    val code: String = "",
    val updatedAt: String = "",
    val positionTxt: String = "",
    val createdAt: String = "",
    val id: Int = 0,
    val position: String = "",
    val oauthClientId: Int = 0
) : Parcelable, Serializable {


    /**
     * Reads four strings, an int, a string and an int, matching writeToParcel; any null string in
     * the parcel makes the !! throw.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readString()!!,
        source.readInt()
    ) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdUnitItem> = object : Parcelable.Creator<AdUnitItem> {

            override fun createFromParcel(source: Parcel) = AdUnitItem(source)

            override fun newArray(size: Int) = arrayOfNulls<AdUnitItem>(size)

        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(updatedAt)
        dest.writeString(positionTxt)
        dest.writeString(createdAt)
        dest.writeInt(id)
        dest.writeString(position)
        dest.writeInt(oauthClientId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
