package app.store

import app.json.JsonFieldName

/**
 * Feedback record; every field is a required string, including date and firstRun.
 */
data class Feedback (
        @JsonFieldName("feedback") val feedback: String,
        @JsonFieldName("region") val region: String,
        @JsonFieldName("fuid") val fuid: String,
        @JsonFieldName("date") val date: String,
        @JsonFieldName("firstRun") val firstRun: String

)
