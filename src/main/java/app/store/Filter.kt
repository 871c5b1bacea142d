/*
 * Pairs a filter id with its name, both bound to JSON keys by Gson.
 */
package app.store

import com.google.gson.annotations.SerializedName

data class Filter(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String
)
