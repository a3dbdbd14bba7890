/*
 * Manages JPEG files on device storage: builds folder paths under wine, creates empty timestamped
 * image files, saves bitmaps as JPEG and deletes images. Deletion walks a directory tree and, for
 * each .jpg file, removes its MediaStore row by exact path before deleting the file itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileUtils {

  public static final String externalStoragePath =
      Environment.getExternalStorageDirectory().getPath();

  public static final String updateDirPath;

  static {
    // Computed once at class load, so it keeps the storage path seen then, ending in wine/update.
    updateDirPath =
        externalStoragePath + File.separator + "wine" + File.separator + "update";
  }

  public static void deleteImageFromMediaStore(Context context, String imageFilePath) {
    // Only non-empty paths ending in lowercase .jpg are handled; the row must match the DATA
    // column exactly.
    if (!TextUtils.isEmpty(imageFilePath) && imageFilePath.endsWith(".jpg")) {
      Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

      context.getContentResolver()
          .delete(contentUri, MediaStore.Images.Media.DATA + "=?", new String[] {imageFilePath});
    }
  }

  public static void deleteImagesInDirectory(Context context, String path) {
    if (!path.endsWith(File.separator)) {
      path = path + File.separator;
    }
    File dir = new File(path);
    if (dir.exists() && dir.isDirectory()) {
      File[] files = dir.listFiles();
      // listFiles returns null on an I/O error, so the walk stops here without deleting anything.
      if (files == null) {
        return;
      }
      for (File file : files) {
        if (file.isFile() && file.getAbsolutePath().endsWith(".jpg")) {
          deleteImageFromMediaStore(context, file.getAbsolutePath());
          deleteFile(file.getAbsolutePath());
        } else if (file.isDirectory()) {
          deleteImagesInDirectory(context, file.getAbsolutePath());
        }
      }
    }
  }

  public static boolean deleteFile(String path) {
    File file = new File(path);
    // Returns false for a missing path or a directory, and true only when delete succeeds.
    return file.exists() && file.isFile() && file.delete();
  }

  public static File createImageFile(Context context) {
    // Returns null when external storage is not mounted or the file cannot be created.
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
      return null;
    }
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
    // Create an image file name
    // Create the File where the photo should go
    File photoFile = new File(dir, formatTimestamp("yyyyMMdd_kkmmss") + ".jpg");
    // Names have one-second resolution with kk hours (01-24), so a second call within the same
    // second replaces the earlier file.
    if (photoFile.exists()) {
      photoFile.delete();
    }
    try {
      if (photoFile.createNewFile()) {
        return photoFile;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return null;
  }

  public static File getWineDir(String secondDir) {
    String dirPath = File.separator + "wine" + File.separator + secondDir + File.separator;
    String baseDir = "";
    // Falls back to the internal data directory when external storage is not mounted; the folder
    // is not created here.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
      baseDir = Environment.getExternalStorageDirectory().getPath();
    } else {
      baseDir = Environment.getDataDirectory().getPath();
    }
    return new File(baseDir + dirPath);
  }

  public static String formatTimestamp(String format) {
    // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
    long timeStamp = System.currentTimeMillis();
    Date date = new Date(timeStamp);
    return sdf.format(date);
  }

  public static String saveBitmapToTemp(Bitmap bitmap) {
    String path = "";
    File dir = ImageFileUtils.getWineDir("temp");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    File photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
    try {
      if (photoFile.exists()) {
        photoFile.delete();
      }
      if (photoFile.createNewFile()) {
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
          // Quality 100 is the JPEG maximum; path is set only after compress runs, so an earlier
          // failure returns its initial value.
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
          path = photoFile.getAbsolutePath();
          out.flush();
        }
      }
    } catch (Exception e) {
    }

    return path;
  }
}
