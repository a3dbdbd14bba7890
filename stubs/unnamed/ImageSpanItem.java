// Stand-in for the ARE rich editor's image span (chinalwb ARE, not served by any registry), under the
// name its callers give it: only where an inserted image comes from.
package unnamed;

public class ImageSpanItem {
    public enum ImageType {
        URI,
    }
}
