// Stand-in for Qiniu's upload SDK (UploadManager.put; not served by any registry), under the name the
// callers give it: the file goes, with its token and key, to the app's stand-in backend (the server of
// the "wisdom.api.url" setting, path Qiniu/Upload) instead of Qiniu's cloud; the result reaches the
// callback on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VideoUploader {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The options argument is never read in this stub, unlike Qiniu's UploadManager.put, which
     * uses its UploadOptions for things such as extra parameters, the MIME type and progress or
     * cancel handlers.
     */
    public void upload(File file, String key, String token, VideoUploadCallback callback, Object options) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        String url = System.getProperty("wisdom.api.url", "http://127.0.0.1:8080/") + "Qiniu/Upload";
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, key, new UploadResult(false, e.toString()), new JSONObject());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    boolean ok = response.isSuccessful() && json.optInt("code", -1) == 0;
                    deliver(callback, key, new UploadResult(ok, json.optString("msg")), json);
                } catch (JSONException e) {
                    deliver(callback, key, new UploadResult(false, e.toString()), new JSONObject());
                }
            }
        });
    }

    private static void deliver(VideoUploadCallback callback, String key, UploadResult result, JSONObject json) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(key, result, json));
    }
}
