// Stand-in for Zhihu Matisse (Matisse.from(...).choose(...)...forResult / obtainPathResult; not served
// by any registry), under the name the callers give it: opens the system's file picker for the chosen
// kinds (several at once when more than one may be selected), with the camera offered beside it when
// capture is on, and turns the result into file paths.
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PicturePicker {
    /** Of the pick last started: the app context, its limit and its camera file. */
    private static Context sContext;
    private static int sMaxSelectable = 1;
    private static String sCapturePath;

    private final Activity mActivity;
    private PickerConfig mConfig = PickerConfig.defaults();
    private boolean mCapture;
    private FileProviderConfig mCaptureStrategy;
    private int mMaxSelectable = 1;

    private PicturePicker(Activity activity) {
        mActivity = activity;
    }

    public static PicturePicker from(Activity activity) {
        return new PicturePicker(activity);
    }

    public PicturePicker choose(PickerConfig config) {
        mConfig = config;
        return this;
    }

    public PicturePicker capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public PicturePicker captureStrategy(FileProviderConfig strategy) {
        mCaptureStrategy = strategy;
        return this;
    }

    public PicturePicker maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    // Options of Matisse's own picker screen (numbered checks, orientation, thumbnail size, image
    // engine, original-size toggle, toolbar hiding). The system picker has none of these, so they
    // change nothing here.

    public PicturePicker countable(boolean countable) {
        return this;
    }

    public PicturePicker restrictOrientation(int orientation) {
        return this;
    }

    public PicturePicker thumbnailScale(float scale) {
        return this;
    }

    public PicturePicker imageEngine(ImageLoader2 engine) {
        return this;
    }

    public PicturePicker originalEnable(boolean enable) {
        return this;
    }

    public PicturePicker autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    /** The result comes to the activity's onActivityResult with this request code. */
    public void forResult(int requestCode) {
        sContext = mActivity.getApplicationContext();
        sMaxSelectable = mMaxSelectable;
        sCapturePath = null;

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(mConfig.mimeTypes.length == 1 ? mConfig.mimeTypes[0] : "*/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, mConfig.mimeTypes);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        Intent intent = pick;
        if (mCapture && mCaptureStrategy != null) {
            File dir = mCaptureStrategy.isPublic
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    : mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri output = FileProvider.getUriForFile(mActivity, mCaptureStrategy.authority, file);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            sCapturePath = file.getAbsolutePath();
        }
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * The chosen files' paths, at most the limit: file Uris give their path, other content is copied
     * into the app's cache first. A result carrying no Uri is the camera's shot.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        if (uris.isEmpty()) {
            if (sCapturePath != null && new File(sCapturePath).length() > 0) {
                paths.add(sCapturePath);
            }
            return paths;
        }
        for (Uri uri : uris) {
            // The system picker cannot cap the count as Matisse's screen does, so any beyond the
            // limit are dropped here, in the picker's order.
            if (paths.size() == sMaxSelectable) {
                break;
            }
            // Matisse returns the media files' own paths; here anything but a file Uri becomes a
            // copy in the app cache, so changing that file leaves the picked original as it was.
            String path = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String copyToCache(Uri uri) {
        ContentResolver resolver = sContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File dir = new File(sContext.getCacheDir(), "picker");
        dir.mkdirs();
        File file = new File(dir, System.nanoTime() + (extension == null ? "" : "." + extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
