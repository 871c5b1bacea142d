package store.filter

import android.os.Parcel
import android.os.Parcelable

/** A category tile of the filter dialog: the genre's name, its deal count and the tag sent as the genre. */
class CategoryFilter(val name: String, val count: Int, val tag: String) : Parcelable {
    /**
     * Reads name, count, tag, with the int between the two strings, unlike AgeRatingFilter. A null
     * string throws.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt(), parcel.readString()!!)

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Must match the constructor's read order.
        out.writeString(name)
        out.writeInt(count)
        out.writeString(tag)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CategoryFilter> {
        override fun createFromParcel(parcel: Parcel) = CategoryFilter(parcel)

        override fun newArray(size: Int): Array<CategoryFilter?> = arrayOfNulls(size)
    }
}
