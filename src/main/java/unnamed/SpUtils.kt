/*
 * Wraps blankj's SPUtils in a Kotlin object whose methods are @JvmStatic, so Java calls them as
 * SpUtils.getString and so on. Each getter returns the given default when the key is absent, and
 * each put writes straight through.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * The app's one key-value store ("token", "is_login", "font_size", ...), kept in the
 * application's SharedPreferences through blankj's SPUtils (Utils.init runs in CommonApplication).
 */
object SpUtils {

    /**
     * This is a getter, not a stored field, so loading this object touches no preferences, and the
     * instance is fetched on every call.
     */
    private val sp: SPUtils
        get() = SPUtils.getInstance()

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String = sp.getString(key, defaultValue)

    @JvmStatic
    fun putString(key: String, value: String?) = sp.put(key, value)

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sp.put(key, value)

    @JvmStatic
    fun getFloat(key: String, defaultValue: Float): Float = sp.getFloat(key, defaultValue)

    @JvmStatic
    fun putFloat(key: String, value: Float) = sp.put(key, value)

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = sp.getLong(key, defaultValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = sp.put(key, value)

    @JvmStatic
    fun remove(key: String) = sp.remove(key)
}
