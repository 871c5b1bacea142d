// Stand-in for the app's own deals backend and for the store catalogue, which can't be had here.
// One small HTTP server on this machine serves DealsApi, PublisherVendorsApi and ProductApi from the
// data file stubs/server/deals-data.json: it filters, sorts and pages for real, and serves the products'
// images (one plain colour each) and trailers on its own address.
//   run: java -cp <app classpath> standin.DealsServerKt [port] [data file]
package standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class DealsServer(private val data: JsonObject) {
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val products: List<JsonObject> = data.getAsJsonArray("products").map { it.asJsonObject }.onEach { shiftSaleDates(it) }
    private lateinit var server: HttpServer

    /** Every request the server answered, path and query, oldest first (for tests and the log). */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /** The headers of each of those requests, names lowercased. */
    val headers: MutableList<Map<String, String>> = java.util.Collections.synchronizedList(ArrayList())

    val port: Int get() = server.address.port

    fun start(port: Int): DealsServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query = parseQuery(exchange.requestURI.rawQuery)
        requests += exchange.requestURI.toString()
        headers += exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.joinToString(",") }
        media(path)?.let { (type, bytes) -> return send(exchange, 200, type, bytes) }
        val (status, body) = try {
            route(exchange.requestMethod, path, query)
        } catch (e: IllegalArgumentException) {
            400 to error(400, e.message)
        } ?: (404 to error(404, "no such endpoint"))
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(body).toByteArray())
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** A product's image, /images/<id>/<kind>.png, or its trailer, /videos/<id>/trailer.mp4. */
    private fun media(path: List<String>): Pair<String, ByteArray>? {
        if (path.size != 3 || path[0] != "images" && path[0] != "videos") return null
        val product = find(path[1]) ?: return null
        return when {
            // The kind and file name are ignored. Every image of one product (box, poster,
            // screenshots, preview) comes back as the same 192 by 108 block of one colour, picked
            // by the product's place in the data file, while the real store serves each product
            // its own artwork.
            path[0] == "images" && path[2].endsWith(".png") -> "image/png" to png(products.indexOf(product))
            path[2] == "trailer.mp4" && product.has("trailer") -> "video/mp4" to TRAILER
            else -> null
        }
    }

    /** A plain PNG in the product's own colour: hues a golden-ratio step apart, so neighbours differ. */
    private fun png(index: Int): ByteArray {
        val image = java.awt.image.BufferedImage(192, 108, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val colour = java.awt.Color.HSBtoRGB(index * 0.618f % 1f, 0.55f, 0.85f)
        image.setRGB(0, 0, 192, 108, IntArray(192 * 108) { colour }, 0, 192)
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun route(method: String, path: List<String>, query: Map<String, String>): Pair<Int, Any>? = when {
        method == "POST" && path == listOf("feedback") -> 200 to "ok"
        path == listOf("getconfig", "pubvendors") ->
            200 to mapOf("is_request_in_eea_or_unknown" to data.get("requestInEea").asBoolean, "companies" to emptyList<Any>(), "ad_network_ids" to emptyList<Any>())
        path.size == 3 && path[0] == "currency" && path[2] == "rates" -> rates(path[1].uppercase())
        path.size == 2 && path[1] == "deals" -> 200 to deals(path[0], query, membership = false)
        path.size == 2 && path[1] == "membershipdeals" -> 200 to deals(path[0], query, membership = true)
        path.size == 3 && path[2] == "price-history" -> priceHistory(path[0], path[1])
        path == listOf("v7.0", "products") -> 200 to catalogue(byIds(query.getValue("bigIds")), query)
        path == listOf("v7.0", "productFamilies", "games", "products") -> 200 to search(query)
        path == listOf("v7.0", "productFamilies", "autoSuggest") -> 200 to suggest(query)
        else -> null
    }

    /**
     * The data file's sales start on its "salesFrom" day; they are moved to start today, so the
     * deals are always current.
     */
    private fun shiftSaleDates(product: JsonObject) {
        val from = org.joda.time.LocalDate.parse(data.get("salesFrom").asString)
        val days = org.joda.time.Days.daysBetween(from, org.joda.time.LocalDate.now()).days
        product.getAsJsonObject("prices").entrySet().forEach { (_, price) ->
            listOf("start", "end").forEach { key ->
                val moved = org.joda.time.DateTime.parse(price.asJsonObject.get(key).asString).plusDays(days)
                price.asJsonObject.addProperty(key, moved.toString())
            }
        }
    }

    // ---- the app's backend ----

    private fun price(product: JsonObject, region: String): JsonObject? = product.getAsJsonObject("prices").getAsJsonObject(region)

    private fun deals(region: String, query: Map<String, String>, membership: Boolean): JsonObject {
        val filter = DealFilter.parse(query["filter"])
        val onSale = products.mapNotNull { product ->
            val price = price(product, region) ?: return@mapNotNull null
            val sale = if (membership) price.get("gold")?.asFloat else price.get("price").asFloat
            if (sale == null || sale >= price.get("regular").asFloat) null else storeItem(product, price, membership)
        }
        val inKind = onSale.filter { filter.matchesKind(it) }
        val matching = inKind.filter { filter.matches(it) }.sortedWith(filter.comparator())
        val start = query["continuation"]?.removePrefix("next:")?.toIntOrNull() ?: query["start"]?.toInt() ?: 0
        val limit = query["limit"]?.toInt() ?: 10
        val page = matching.drop(start).take(limit)
        val next = start + page.size
        val prices = inKind.map { it.getAsJsonObject("priceDetails").get("price").asFloat }
        return JsonObject().apply {
            addProperty("startIndex", start)
            addProperty("totalItems", matching.size)
            addProperty("returnedItems", page.size)
            addProperty("timestamp", org.joda.time.DateTime().toString())
            add("items", JsonArray().apply { page.forEach { add(it) } })
            add("counters", counters(region))
            add("consoleCounters", countBy(matching) { item -> item.getAsJsonArray("consoles").map { it.asString } })
            add("priceRange", JsonObject().apply {
                addProperty("from", prices.minOrNull() ?: 0f)
                addProperty("to", prices.maxOrNull() ?: 0f)
            })
            add("contentRatingsCounter", countBy(inKind) { listOfNotNull(it.getAsJsonObject("contentRating")?.get("ratingId")?.asString) })
            addProperty("continuation", if (next < matching.size) "next:$next" else null)
        }
    }

    private fun counters(region: String): JsonObject {
        fun counter(id: String, select: (JsonObject, JsonObject) -> Boolean) = JsonObject().apply {
            val selected = products.filter { p -> price(p, region)?.let { select(p, it) } ?: false }
            addProperty("id", id)
            addProperty("games", selected.count { !it.get("dlc").asBoolean })
            addProperty("dlc", selected.count { it.get("dlc").asBoolean })
            add("gamesCategoryCounters", countBy(selected.filter { !it.get("dlc").asBoolean }) { categories(it) })
            add("dlcCategoryCounters", countBy(selected.filter { it.get("dlc").asBoolean }) { categories(it) })
        }
        return JsonObject().apply {
            add("regular-sale", counter("regular-sale") { _, p -> p.get("price").asFloat < p.get("regular").asFloat })
            add("deals-with-gold", counter("deals-with-gold") { _, p -> p.has("gold") })
        }
    }

    private fun categories(item: JsonObject) = item.getAsJsonArray("categories").map { it.asString }

    private fun countBy(items: List<JsonObject>, keys: (JsonObject) -> List<String>) = JsonObject().apply {
        items.flatMap(keys).groupingBy { it }.eachCount().forEach { (key, count) -> addProperty(key, count) }
    }

    private fun storeItem(product: JsonObject, price: JsonObject, membership: Boolean): JsonObject {
        val id = product.get("productId").asString
        val regular = price.get("regular").asFloat
        val sale = if (membership) price.get("gold").asFloat else price.get("price").asFloat
        val (system, rating) = product.get("contentRating").asString.split(":")
        return JsonObject().apply {
            addProperty("title", product.get("title").asString)
            add("priceDetails", JsonObject().apply {
                addProperty("subscriptionType", if (membership) "GOLD" else "")
                addProperty("price", sale)
                addProperty("regularPrice", regular)
                addProperty("currencyCode", price.get("currency").asString)
                addProperty("priceStartDate", price.get("start").asString)
                addProperty("priceEndDate", price.get("end").asString)
                addProperty("discountPercentage", Math.round((regular - sale) / regular * -100))
            })
            addProperty("productId", id.lowercase())
            addProperty("description", product.get("description").asString)
            addProperty("url", "https://www.microsoft.com/store/p/${id.lowercase()}")
            addProperty("coverBox", image(id, "box"))
            addProperty("coverPoster", image(id, "poster"))
            add("screenShots", JsonArray().apply { add(image(id, "shot1")); add(image(id, "shot2")) })
            add("videos", JsonArray().apply {
                if (product.has("trailer")) add(JsonObject().apply {
                    addProperty("variant", -1)
                    addProperty("type", "trailer")
                    addProperty("preview", image(id, "preview"))
                    addProperty("video", "$address/videos/${id.lowercase()}/trailer.mp4")
                })
            })
            addProperty("dlc", product.get("dlc").asBoolean)
            add("rating", JsonObject().apply {
                addProperty("rating", product.get("rating").asFloat)
                addProperty("count", product.get("ratingCount").asInt)
            })
            addProperty("developer", product.get("developer").asString)
            addProperty("publisher", product.get("publisher").asString)
            addProperty("minUserAge", product.get("minUserAge").asInt)
            addProperty("releaseDate", product.get("releaseDate").asString)
            add("contentRating", JsonObject().apply {
                addProperty("minAge", rating.toIntOrNull() ?: 0)
                addProperty("name", "$system $rating")
                addProperty("ratingId", "$system:$rating")
                addProperty("ratingSystem", system)
            })
            add("categories", product.getAsJsonArray("categories"))
            addProperty("hasAddons", false)
            add("bundledItems", JsonArray())
            addProperty("gamepass", product.getAsJsonArray("prepaidServices").any { it.asString == "Game Pass" })
            add("consoles", product.getAsJsonArray("consoles"))
            add("prepaidServices", product.getAsJsonArray("prepaidServices"))
        }
    }

    /** Where the app reaches this server: its images and trailers are named on it. */
    private val address get() = "http://127.0.0.1:$port"

    private fun image(id: String, kind: String) = "$address/images/${id.lowercase()}/$kind.png"

    private fun find(productId: String) = products.firstOrNull { it.get("productId").asString.equals(productId, ignoreCase = true) }

    private fun priceHistory(region: String, productId: String): Pair<Int, Any> {
        val product = find(productId)
        if (product == null || price(product, region) == null) return 404 to JsonObject().apply { add("error", error(404, "unknown product")) }
        // the data's records are in the product's first region's prices: scaled to this region's, as its regular price is
        val regular = price(product, region)!!.get("regular").asFloat
        val scale = regular / product.getAsJsonObject("prices").entrySet().first().value.asJsonObject.get("regular").asFloat
        val records = JsonArray().apply {
            product.getAsJsonArray("history").forEach { record ->
                add(record.deepCopy().asJsonObject.apply { addProperty("price", Math.round(get("price").asFloat * scale * 100) / 100f) })
            }
        }
        val prices = records.map { it.asJsonObject.get("price").asFloat } + regular
        return 200 to JsonObject().apply {
            add("priceHistory", JsonObject().apply {
                addProperty("minHistoryPrice", prices.minOrNull())
                addProperty("maxHistoryPrice", prices.maxOrNull())
                add("regularRecords", records)
                add("membershipRecords", JsonArray())
                add("gamePassRecords", JsonArray())
            })
        }
    }

    private fun rates(base: String): Pair<Int, Any> {
        val table = data.getAsJsonObject("currencies").getAsJsonObject(base) ?: return 404 to error(404, "unknown currency $base")
        val names = data.getAsJsonObject("currencyNames")
        return 200 to JsonObject().apply {
            // the rates are as of the request, so a cached table stays fresh for its whole lifetime
            addProperty("updateTime", org.joda.time.DateTime().toString())
            add("rates", JsonObject().apply {
                table.entrySet().forEach { (target, rate) ->
                    add(target, JsonObject().apply {
                        addProperty("base", base)
                        addProperty("target", target)
                        addProperty("rate", rate.asFloat)
                        addProperty("name", names.get(target).asString)
                    })
                }
            })
        }
    }

    private fun error(code: Int, message: String?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
    }

    // ---- the store catalogue ----

    private fun region(query: Map<String, String>) = query["languages"] ?: throw IllegalArgumentException("languages missing")

    private fun byIds(ids: String): List<JsonObject> = ids.split(',').mapNotNull { find(it.trim()) }

    /** Products whose title contains the text, of the given productType ("Game" or "Durable") when one is named. */
    private fun matchingTitle(text: String, productType: String?) = products.filter {
        it.get("title").asString.contains(text, ignoreCase = true) &&
            (productType.isNullOrEmpty() || productType.equals(if (it.get("dlc").asBoolean) "Durable" else "Game", ignoreCase = true))
    }

    private fun search(query: Map<String, String>): JsonObject {
        val found = matchingTitle(query["query"].orEmpty(), query["productType"])
        val skip = query["\$skip"]?.toInt() ?: 0
        val top = query["\$top"]?.toInt() ?: 25
        return catalogue(found.drop(skip).take(top), query).apply {
            addProperty("HasMorePages", skip + top < found.size)
            addProperty("TotalResultCount", found.size)
        }
    }

    private fun catalogue(found: List<JsonObject>, query: Map<String, String>): JsonObject {
        val region = region(query)
        return JsonObject().apply {
            addProperty("HasMorePages", false)
            add("Products", JsonArray().apply { found.forEach { p -> price(p, region)?.let { add(CatalogueProduct.of(p, it)) } } })
        }
    }

    private fun suggest(query: Map<String, String>): JsonObject {
        val region = region(query)
        val found = matchingTitle(query["query"].orEmpty(), query["productType"]).filter { price(it, region) != null }.take(10)
        return JsonObject().apply {
            addProperty("TotalResultCount", found.size)
            add("Results", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("ProductFamilyName", "Games")
                    add("Products", JsonArray().apply {
                        found.forEach { p ->
                            add(JsonObject().apply {
                                addProperty("Title", p.get("title").asString)
                                addProperty("Type", if (p.get("dlc").asBoolean) "Durable" else "Game")
                                addProperty("ProductId", p.get("productId").asString)
                                addProperty("Icon", "//127.0.0.1/images/${p.get("productId").asString.lowercase()}/icon.png")
                                addProperty("ImageType", "Logo")
                            })
                        }
                    })
                })
            })
        }
    }

    companion object {
        /** A trailer's file: an MP4 of one second with no tracks, a file type box and a movie header. */
        private val TRAILER: ByteArray = box("ftyp", "isom".toByteArray() + ByteArray(4) + "isom".toByteArray()) + box(
            "moov", box("mvhd", java.nio.ByteBuffer.allocate(100).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1000)
                .putInt(0x10000).putShort(0x100).put(ByteArray(10)).putInt(0x10000).put(ByteArray(12)).putInt(0x10000)
                .put(ByteArray(12)).putInt(0x40000000).put(ByteArray(24)).putInt(1).array())
        )

        private fun box(type: String, body: ByteArray): ByteArray =
            java.nio.ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()

        fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = URLDecoder.decode(it.substringBefore('='), "UTF-8")
            key to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

        fun load(file: File) = DealsServer(com.google.gson.JsonParser.parseString(file.readText()).asJsonObject)
    }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8787
    val data = File(args.getOrNull(1) ?: "stubs/server/deals-data.json")
    val server = DealsServer.load(data).start(port)
    println("stand-in deals server on http://127.0.0.1:${server.port}/")
}
