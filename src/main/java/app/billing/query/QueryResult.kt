package app.billing.query

import app.store.ApiError

/**
 * Carries the queried items together with an optional error from the same query.
 */
internal class QueryResult(
    @kd.b_2("list")
    val queriedItems: List<QueriedItem>,
    @kd.b_2("error")
    val queryError: ApiError?
) {

    companion object
}
