package app.store

import app.json.JsonFieldName

/**
 * Error payload returned by the store API; message may be absent, so it is nullable and prints as
 * "null".
 */
data class ApiError(
        @JsonFieldName("code") val code: Int,
        @JsonFieldName("message") val message: String?
){
    override fun toString(): String {
        return "Error(code=$code, message=$message)"
    }
}
