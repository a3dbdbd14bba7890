package unnamed

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * The app's cache: the internal and external cache folders, measured and emptied together.
 */
object CacheUtils {

    /** Total size in megabytes with one decimal, e.g. "1.5MB". */
    fun getCacheSize(context: Context): String {
        val bytes = cacheDirs(context).sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } }
        return String.format(Locale.US, "%.1fMB", bytes / 1024.0 / 1024.0)
    }

    /** Deletes everything inside the cache folders, keeping the folders themselves. */
    fun clearCache(context: Context) {
        for (dir in cacheDirs(context)) {
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)
}
