/*
 * Parses backend and catalogue JSON with the Gson instance that GsonProvider builds, so the
 * adapters it gets from the subscription, subscription-type and console resolvers are used. One
 * store item literal is shared by the deals page test and the round-trip test. Each test feeds in
 * a raw string and asserts on the mapped Kotlin fields, so a renamed key such as continuation or
 * sum fails here.
 */
package app.store

import app.currency.RateTable
import app.net.GsonProvider
import app.store.catalog.SuggestionResponse
import app.store.catalog.XoneProducts
import app.net.GsonModule
import com.google.gson.Gson
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The backend's and the catalogue's responses, read through the app's own Gson. */
class StoreJsonTest {

    /**
     * Each Provider hands GsonProvider a new resolver, and one Gson per test instance is enough
     * because the tests only read through it.
     */
    private val gson: Gson = GsonProvider(
        GsonModule(),
        Provider { SubscriptionRepository() },
        Provider { SubscriptionTypeResolver() },
        Provider { ConsoleResolver() }
    ).get()

    /**
     * Its priceDetails has a subscription id and a price of 15 against a regular 20. Its console
     * list mixes a known id with an unknown one, so the resolver's fallback is exercised.
     */
    private val item = """{"title":"Forza","productId":"9ABC","description":"d","url":"u","coverBox":"b",
        "coverPoster":"p","screenShots":["s1"],"videos":[],"dlc":false,"rating":{"rating":4.5,"count":10},
        "developer":"dev","publisher":"pub","minUserAge":3,"releaseDate":"2021-11-09T00:00:00.000Z",
        "categories":["Racing"],"hasAddons":true,"bundledItems":[],"consoles":["ConsoleGen9","Gen10"],
        "includedIn":["Game Pass"],
        "priceDetails":{"subscriptionType":"EA_ACCESS","price":15.0,"regularPrice":20.0,"currencyCode":"USD",
        "priceStartDate":"2024-05-01T00:00:00.000Z","priceEndDate":"2024-05-08T00:00:00.000Z"}}"""

    @Test
    fun dealsPageWithItemsCountersAndContinuation() {
        val json = """{"startIndex":0,"totalItems":12,"returnedItems":1,"timestamp":"2024-05-02T10:00:00.000Z",
            "items":[$item],"counters":{"regular-sale":{"id":"regular-sale","games":8,"dlc":4}},
            "consoleCounters":{"ConsoleGen9":1},"priceRange":{"from":1.5,"to":69.99},
            "contentRatingsCounter":{"PEGI:3":1},"continuation":"tok2"}"""
        // The JSON key continuation lands in continuationToken.
        val page = gson.fromJson(json, ItemListResponse::class.java)
        assertEquals("tok2", page.continuationToken)
        assertEquals(12, page.totalItems)
        // The float bound is compared exactly, which works because the parsed 69.99 and the
        // literal 69.99f round to the same float.
        assertEquals(69.99f, page.priceRange.to)
        // counters is a map keyed by the sale id string, and the non-null assertion fails the test
        // if that key is missing.
        assertEquals(4, page.counters["regular-sale"]!!.dlc)
        val storeItem = page.items[0]
        assertTrue(storeItem.priceDetails.isDiscounted())
        // a price built in code recomputes its discount, negative
        val built = storeItem.priceDetails.let { PriceDetails(it.subscription, 15f, 20f, "USD", it.priceStartDate, it.priceEndDate) }
        // A price of 15 against a regular 20 comes out at -25, a quarter below the regular price.
        assertEquals(-25, built.discountPercentage)
        // ids resolve through the providers, unknown ones to their fallbacks
        assertEquals(listOf("Xbox Series X|S", "Unknown console typ"), storeItem.consoles!!.map { it.name })
        // includedIn strings become prepaid service objects through the providers. The expected
        // name's casing differs from the JSON text, so the name comes from the lookup and not from
        // the raw string.
        assertEquals("Game pass", storeItem.prepaidServices!![0].name)
        assertEquals(2021, storeItem.releaseDate.year)
    }

    @Test
    fun subscriptionTierSurvivesARoundTrip() {
        val parsed = gson.fromJson(item, StoreItem::class.java)
        // The subscription reads into an object whose id keeps the JSON text.
        assertEquals("EA_ACCESS", parsed.priceDetails.subscription.id)
        // Writing the item out and parsing it again must give an equal subscription and the same
        // end instant in millis, so the adapters write back what they read.
        val again = gson.fromJson(gson.toJson(parsed), StoreItem::class.java)
        assertEquals(parsed.priceDetails.subscription, again.priceDetails.subscription)
        assertEquals(parsed.priceDetails.priceEndDate.millis, again.priceDetails.priceEndDate.millis)
        // An unknown id resolves to noSubscription. Two separate repositories give equal values,
        // so that fallback compares equal across instances.
        assertEquals(SubscriptionRepository().noSubscription, SubscriptionRepository().findById("unknown"))
    }

    @Test
    fun priceHistoryAcceptsTheAlternateSumField() {
        // The record's amount arrives under the key sum, not under the price name that the model
        // exposes.
        val json = """{"priceHistory":{"minHistoryPrice":9.99,"maxHistoryPrice":59.99,"regularRecords":[
            {"startDate":"2024-01-01T00:00:00.000Z","endDate":"2024-01-08T00:00:00.000Z","sum":29.99,"onSale":true}],
            "membershipRecords":[],"gamePassRecords":[]}}"""
        val response = gson.fromJson(json, PriceHistoryResponse::class.java)
        assertNull(response.error)
        assertEquals(29.99f, response.priceHistory!!.regularRecords[0].price)
        // The same response type carries either a history or an error object, and the one that is
        // absent stays null.
        val error = gson.fromJson("""{"error":{"code":404,"message":"not found"}}""", PriceHistoryResponse::class.java)
        assertNull(error.priceHistory)
        assertEquals(404, error.error!!.code)
    }

    @Test
    fun currencyRates() {
        val json = """{"updateTime":"2024-05-02T00:00:00.000Z","rates":{"EUR":{"base":"USD","target":"EUR","rate":0.92,"name":"Euro"}}}"""
        val table = gson.fromJson(json, RateTable::class.java)
        // The outer getRate looks up an entry by currency code, and the entry's own getRate gives
        // the number. An absent code yields null.
        assertEquals(0.92f, table.getRate("EUR")!!.getRate())
        assertNull(table.getRate("GBP"))
    }

    @Test
    fun catalogueProductsAndSuggestions() {
        val products = gson.fromJson("""{"HasMorePages":false,"Products":[]}""", XoneProducts::class.java)
        // An empty Products array gives a total count of 0.
        assertEquals(0, products.getTotalCount())
        val suggestions = gson.fromJson("""{"TotalResultCount":1,"Results":[{"ProductFamilyName":"Games","Products":[
            {"Title":"Halo","Type":"Game","ProductId":"9XYZ","Icon":"//img/halo.png","ImageType":"Logo"}]}]}""",
            SuggestionResponse::class.java)
        // getAllProducts flattens the products of every family into one list. single fails unless
        // exactly one product results.
        val product = suggestions.getAllProducts().single()
        // A protocol-relative icon path gets https: put in front of it.
        assertEquals("https://img/halo.png", product.getIconUrl())
        assertFalse(product.getTitle().isEmpty())
    }
}
