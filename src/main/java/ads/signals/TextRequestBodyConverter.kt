/*
 * Turns any value into a request body by encoding its toString() text. When a(null) on the fixed
 * content type returns a charset, that charset is used. Otherwise the text is encoded as UTF-8 and
 * the type is rewritten to state that charset.
 */
package ads.signals

import java.nio.charset.Charset
import xe.d0_2
import xe.x_2
import retrofit2.Converter as f_2
import ze.b_2

class TextRequestBodyConverter<T> : f_2<T, d0_2> {
    override fun e(value: T): d0_2 {
        val s = value.toString()
        var charset = Charsets.UTF_8
        var type: x_2? = TEXT_CONTENT_TYPE
        val declaredCharset: Charset?
        if (type != null) {
            declaredCharset = type.a(null)
            if (declaredCharset == null) {
                // No charset declared: encode as UTF-8 and say so in the content type
                val typeWithCharset = "$type; charset=utf-8"
                // If the rewritten type fails to parse, the body carries no content type at all.
                type = null
                try {
                    type = x_2.a_2.a(typeWithCharset)
                } catch (e: IllegalArgumentException) {}
            } else {
                charset = declaredCharset
            }
        }
        val bytes = s.toByteArray(charset)
        b_2.c(bytes.size, 0, bytes.size)
        return d0_2(type, bytes, bytes.size, 0)
    }

    companion object {
        val INSTANCE = TextRequestBodyConverter<Any>()
        val TEXT_CONTENT_TYPE: x_2? = x_2.a_2.a("text/plain; charset=UTF-8")
    }
}
