/*
 * Declares a single-method contract for reading a named file from a starting point into a
 * LoadResult.
 */
package unnamed;

import media.core.internal.player.source.loader.file.result.LoadResult;

public interface FileLoader {
    /**
     * Loads from fileName starting at start. Each implementation decides what unit start uses.
     */
    LoadResult load(String fileName, int start);
}
