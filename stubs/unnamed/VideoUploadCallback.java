// Stand-in for Qiniu's upload SDK completion handler (UpCompletionHandler; not served by any registry),
// under the name the callers give it.
package unnamed;

import org.json.JSONObject;

public interface VideoUploadCallback {
    void onComplete(String key, UploadResult result, JSONObject json);
}
