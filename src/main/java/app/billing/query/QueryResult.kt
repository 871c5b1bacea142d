/*
 * A product query response: items under the "list" key and a nullable error under "error".
 */
package app.billing.query

import app.store.ApiError

internal class QueryResult(
    @com.google.gson.annotations.SerializedName("list")
    val queriedItems: List<QueriedItem>,
    @com.google.gson.annotations.SerializedName("error")
    val queryError: ApiError?
) {

    companion object
}
