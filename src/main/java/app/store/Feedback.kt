/*
 * Carries the feedback text with its region, fuid, date and firstRun strings, each bound by Gson
 * to a JSON key of the same name.
 */
package app.store

import com.google.gson.annotations.SerializedName

data class Feedback (
        @SerializedName("feedback") val feedback: String,
        @SerializedName("region") val region: String,
        @SerializedName("fuid") val fuid: String,
        @SerializedName("date") val date: String,
        @SerializedName("firstRun") val firstRun: String

)
