// Stand-in for Zhihu Matisse's MimeType sets (not served by any registry), under the name the callers
// give it: which kinds of file the picture picker offers.
package unnamed;

public class PickerConfig {
    final String[] mimeTypes;

    private PickerConfig(String... mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    /** Pictures and videos. */
    public static PickerConfig defaults() {
        return new PickerConfig("image/*", "video/*");
    }

    public static PickerConfig ofImage() {
        return new PickerConfig("image/*");
    }
}
