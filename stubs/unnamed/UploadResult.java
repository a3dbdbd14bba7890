// Stand-in for Qiniu's upload SDK response info (ResponseInfo; not served by any registry), under the
// name the callers give it: whether the upload was stored, and the server's message or the error.
package unnamed;

public class UploadResult {
    private final boolean success;
    public final String message;

    public UploadResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }
}
