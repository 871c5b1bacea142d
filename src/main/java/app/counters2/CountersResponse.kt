package app.counters2

import kd.b_2
import app.store.ApiError

/**
 * Both fields are lateinit, so reading one that was never assigned throws.
 */
class CountersResponse {
    @b_2("counters")
    lateinit var counters: Map<String, Counter>

    @b_2("error")
    private lateinit var error: ApiError
}
