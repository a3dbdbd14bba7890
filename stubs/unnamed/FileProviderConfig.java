// Stand-in for Zhihu Matisse's CaptureStrategy (not served by any registry), under the name the callers
// give it: where the picker's camera shot is written (public pictures folder or the app's own) and the
// FileProvider authority that hands it to the camera app.
package unnamed;

public class FileProviderConfig {
    final boolean isPublic;
    final String authority;

    public FileProviderConfig(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
