/*
 * Price bounds read by Gson from "from" and "to"; either may be null.
 */
package app.pricerange

import com.google.gson.annotations.SerializedName

data class PriceRange(
    @SerializedName("from") val from: Float?,
    @SerializedName("to") val to: Float?)
