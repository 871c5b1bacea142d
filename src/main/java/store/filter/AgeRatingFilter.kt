package store.filter

import android.os.Parcel
import android.os.Parcelable

/** An age-rating tile of the filter dialog: the rating id sent as the content rating, its label and deal count. */
class AgeRatingFilter(val id: String, val name: String, val badge: Int) : Parcelable {
    /**
     * Reads in writeToParcel's order: id, name, badge. A null string throws here through !!.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readInt())

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Keep this order in step with the Parcel constructor.
        out.writeString(id)
        out.writeString(name)
        out.writeInt(badge)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AgeRatingFilter> {
        override fun createFromParcel(parcel: Parcel) = AgeRatingFilter(parcel)

        override fun newArray(size: Int): Array<AgeRatingFilter?> = arrayOfNulls(size)
    }
}
