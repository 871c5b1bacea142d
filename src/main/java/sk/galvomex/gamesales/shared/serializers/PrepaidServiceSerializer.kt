/*
 * Turns a PrepaidService into its id as a bare JSON string and back. The id is resolved through
 * the injected PrepaidServiceProvider, so the provider must still know every id that was ever
 * written.
 */
package sk.galvomex.gamesales.shared.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import store.common.model.PrepaidService
import store.common.provider.PrepaidServiceProvider
import java.lang.reflect.Type

class PrepaidServiceSerializer(private val provider: PrepaidServiceProvider) :
    JsonSerializer<PrepaidService>, JsonDeserializer<PrepaidService> {
    override fun serialize(
        src: PrepaidService,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src.id)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PrepaidService {
        // Input that is not a primitive fails in asJsonPrimitive before the provider is asked, and
        // the lookup used here is findSubscriptionType.
        return json.asJsonPrimitive.asString.let { provider.findSubscriptionType(it) }
    }
}
