package unnamed

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON through Gson. fromJson takes a class or, for generic lists, a TypeToken's type.
 */
object JsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(src: Any?): String = gson.toJson(src)
}
