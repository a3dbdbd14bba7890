/*
 * Builder-style helper: with() creates an instance, load, setMaxSize and setTargetDir change it
 * and return the same instance, and get() does the work. Calling get() twice processes every
 * loaded path again, because the path list is never cleared.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses images before upload: a file larger than the max size (in KB) is decoded and written
 * again as JPEG into the target directory, lowering the quality until it fits; smaller files and
 * files that are no image are returned as they are. get() runs on the calling thread and keeps the
 * order of the loaded paths.
 */
public class ImageCompressor {

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    /**
     * maxSize is in KB; the default of 100 gives a limit of 102400 bytes.
     */
    private int maxSize = 100;
    private String targetDir;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        paths.add(path);
        return this;
    }

    public ImageCompressor load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    public ImageCompressor setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ImageCompressor setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public List<File> get() throws IOException {
        // Without a target directory, the app's cache directory is used.
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
        dir.mkdirs();
        // Multiplying by 1024L makes the product a long, so large KB values do not overflow int.
        long limit = maxSize * 1024L;
        List<File> results = new ArrayList<>();
        for (String path : paths) {
            File source = new File(path);
            // Files at or under the limit are never decoded. decodeFile yields null for a file
            // that is not an image, so that file is kept as it is.
            Bitmap bitmap = source.length() > limit ? BitmapFactory.decodeFile(path) : null;
            if (bitmap == null) {
                results.add(source);
                continue;
            }
            // The suffix is the output index, so two files written in the same millisecond still
            // get different names.
            File target = new File(dir, System.currentTimeMillis() + "_" + results.size() + ".jpg");
            int quality = 90;
            do {
                // Try-with-resources closes the stream before target.length() is read, so the
                // length reflects the full write. An IOException here ends get() without returning
                // a list.
                try (FileOutputStream out = new FileOutputStream(target)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                }
                quality -= 10;
            } while (target.length() > limit && quality > 10);
            // The bitmap is recycled only after its last compress, releasing its pixel memory
            // before the next path is decoded.
            bitmap.recycle();
            results.add(target);
        }
        return results;
    }
}
