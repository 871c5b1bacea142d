// Stand-in for gson-jodatime's DateTimeConverter (the library is not served here): reads and writes a
// Joda DateTime as an ISO-8601 string, and JSON null or an empty string as null.
package com.fatboyindustrial.gsonjodatime

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import java.lang.reflect.Type

class DateTimeConverter : JsonSerializer<DateTime>, JsonDeserializer<DateTime?> {
    override fun serialize(src: DateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(ISODateTimeFormat.dateTime().print(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime? {
        val text = json.asString
        return if (text.isEmpty()) null else ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(text)
    }
}
