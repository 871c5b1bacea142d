/*
 * Gson target for a counters reply: counters keyed by string, plus an error object.
 */
package app.counters

import com.google.gson.annotations.SerializedName
import app.store.ApiError

class CountersResponse {
    @SerializedName("counters")
    lateinit var counters: Map<String, Counter>

    @SerializedName("error")
    private lateinit var error: ApiError
}
