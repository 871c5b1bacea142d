package sk.galvomex.gamesales.shared.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import store.common.model.Console
import store.common.provider.ConsoleProvider
import java.lang.reflect.Type

/**
 * Writes a Console as its bare id string and reads it back through the provider, so stored JSON
 * depends on provider.findConsoleById resolving every id ever written.
 */
class ConsoleSerializer(private val provider: ConsoleProvider) : JsonSerializer<Console>, JsonDeserializer<Console> {
    override fun serialize(src: Console, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(src.id)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Console {
        // A non-primitive JSON value (object or array) fails here with IllegalStateException.
        return json.asJsonPrimitive.asString.let { provider.findConsoleById(it) }
    }
}
