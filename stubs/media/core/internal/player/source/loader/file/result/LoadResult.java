// Stand-in for media.core.internal.player.source.loader.file.result.LoadResult (a media-player
// library's load result; not served by any registry).
package media.core.internal.player.source.loader.file.result;

public class LoadResult {
}
