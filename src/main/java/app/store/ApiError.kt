/*
 * Holds an error code and an optional message that Gson reads from JSON, and prints them as
 * Error(...).
 */
package app.store

import com.google.gson.annotations.SerializedName

data class ApiError(
        @SerializedName("code") val code: Int,
        @SerializedName("message") val message: String?
){
    override fun toString(): String {
        return "Error(code=$code, message=$message)"
    }
}
