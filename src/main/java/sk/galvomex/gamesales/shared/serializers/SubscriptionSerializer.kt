/*
 * Turns a Store, not a subscription, into its id as a bare JSON string and back through
 * SubscriptionProvider.findById.
 */
package sk.galvomex.gamesales.shared.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import store.common.model.Store
import store.common.provider.SubscriptionProvider
import java.lang.reflect.Type

class SubscriptionSerializer(private val provider: SubscriptionProvider) :
    JsonSerializer<Store>, JsonDeserializer<Store> {
    override fun serialize(
        src: Store,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src.id)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Store {
        // Unlike the other serializers, this reads asString without first requiring a
        // JsonPrimitive, so Gson's own asString rules apply to other kinds of element.
        return json.asString.let { provider.findById(it) }
    }
}
