/*
 * Holds one set of sort and filter choices and passes it between components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so any field
 * change must be made in both places. equals and hashCode compare floats by bit pattern and stay
 * consistent with each other. priceRangeText and isFiltered treat a selected price bound of -1 or
 * less as unset.
 */
package app.filter

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.ceil
import kotlin.math.floor

data class FilterSettings(
    val baseSorting: String,
    val reversed: Boolean,
    val category: String,
    val badge: Int,
    val priceFrom: Float,
    val priceTo: Float,
    val priceFromSelected: Float,
    val priceToSelected: Float,
    val contentRating: String
) : Parcelable {
    /**
     * readString()!! throws if a null string was written, so baseSorting, category and
     * contentRating must arrive non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString()!!,
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(baseSorting)
        // The Boolean travels as 1 or 0 and is read back as readInt() != 0.
        out.writeInt(if (reversed) 1 else 0)
        out.writeString(category)
        out.writeInt(badge)
        out.writeFloat(priceFrom)
        out.writeFloat(priceTo)
        out.writeFloat(priceFromSelected)
        out.writeFloat(priceToSelected)
        out.writeString(contentRating)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterSettings) return false

        if (baseSorting != other.baseSorting) return false
        if (reversed != other.reversed) return false
        if (category != other.category) return false
        if (badge != other.badge) return false
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the Float.hashCode used in hashCode.
        if (java.lang.Float.compare(priceFrom, other.priceFrom) != 0) return false
        if (java.lang.Float.compare(priceTo, other.priceTo) != 0) return false
        if (java.lang.Float.compare(priceFromSelected, other.priceFromSelected) != 0) return false
        if (java.lang.Float.compare(priceToSelected, other.priceToSelected) != 0) return false
        if (contentRating != other.contentRating) return false

        return true
    }

    override fun hashCode(): Int {
        var result = baseSorting.hashCode()
        result = 31 * result + (if (reversed) 1 else 0)
        result = 31 * result + category.hashCode()
        result = 31 * result + badge
        result = 31 * result + priceFrom.hashCode()
        result = 31 * result + priceTo.hashCode()
        result = 31 * result + priceFromSelected.hashCode()
        result = 31 * result + priceToSelected.hashCode()
        result = 31 * result + contentRating.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<FilterSettings> {
        override fun createFromParcel(parcel: Parcel): FilterSettings {
            return FilterSettings(parcel)
        }

        override fun newArray(size: Int): Array<FilterSettings?> {
            return arrayOfNulls(size)
        }
    }

    fun priceRangeText(): String {
        // Selected 4.2 and 19.5 give "4.0-20.0", and a lower bound of 10 alone gives "10.0-". With
        // both bounds unset the text is "-", which takeIf turns into the empty string.
        return "${if (priceFromSelected > -1) floor(priceFromSelected) else ""}-${if (priceToSelected > -1) ceil(priceToSelected) else ""}".takeIf { it != "-" }
            ?: ""
    }

    fun isFiltered(): Boolean {
        // Sorting and reversed order never count as filtering. Any selected price bound above -1,
        // or a non-empty category or content rating, does.
        return (priceFromSelected > -1 || priceToSelected > -1) || category != "" || contentRating != ""
    }
}
