// Stand-in for the media file Qiniu PLDroidShortVideo's trimmer opens (not served by any registry),
// under the name its callers give it: keeps the path, decodes nothing.
package unnamed;

public class MediaSource {
    public String path;

    public MediaSource(String path) {
        this.path = path;
    }

    public void release() {
        path = null;
    }
}
