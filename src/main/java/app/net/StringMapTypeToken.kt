/*
 * Captures the generic type Map<String, String> so Gson can deserialize into it despite type
 * erasure.
 */
package app.net

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
