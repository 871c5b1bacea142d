/*
 * Turns a value into a JSON request body. The type adapter writes the value through Gson's
 * JsonWriter as UTF-8 into an in-memory buffer. The buffer's bytes then become the body, labelled
 * application/json with charset UTF-8.
 */
package app.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import converters.RequestBodyConverter
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import streams.BufferOutputStream
import streams.BufferSource
import transport.MediaType.Companion.toMediaType
import transport.RequestBody

class GsonRequestBodyConverter<T>(
    private val gson: Gson,
    private val typeAdapter: TypeAdapter<T>,
) : RequestBodyConverter<T> {

    override fun convert(value: T): RequestBody {
        val buffer = BufferSource()
        val writer = OutputStreamWriter(BufferOutputStream(buffer), UTF_8)

        val jsonWriter = gson.newJsonWriter(writer)
        typeAdapter.write(jsonWriter, value)
        // Closing the JsonWriter flushes the OutputStreamWriter into buffer; reading the bytes
        // first could miss characters still held in the writer.
        jsonWriter.close()

        val content = buffer.readByteString()
        return RequestBody.create(JSON_MEDIA_TYPE, content)
    }

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
