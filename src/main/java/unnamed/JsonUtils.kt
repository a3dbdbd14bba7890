/*
 * Wraps one Gson instance. The class overload turns a JsonParseException into null, while the Type
 * overload lets it reach the caller. toJson writes any object as JSON text, null included.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * JSON through Gson. fromJson takes a class or, for generic lists, a TypeToken's type.
 */
object JsonUtils {

    private val gson = Gson()

    /** Malformed JSON gives null, as the callers that check the result for null expect. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = try {
        gson.fromJson(json, clazz)
    } catch (e: JsonParseException) {
        null as T
    }

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(src: Any?): String = gson.toJson(src)
}
