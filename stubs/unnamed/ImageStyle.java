// Stand-in for the ARE rich editor's ARE_Style_Image (not served by any registry), under the name the
// callers give it: its button opens the system picture picker (the result comes back with
// REQUEST_CODE), and insertImage puts a picture, scaled to the editor's width, at the cursor (a
// picture on the internet as a grey placeholder remembering its URL).
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageStyle implements ToolStyle {
    public static final int REQUEST_CODE = 1001;

    private final AREditText mEditText;

    public ImageStyle(AREditText editText, ImageView imageView) {
        mEditText = editText;
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            ((Activity) mEditText.getContext()).startActivityForResult(intent, REQUEST_CODE);
        });
    }

    /** One object character carrying the picture, at the cursor (or at the start without one). */
    public void insertImage(Uri uri, ImageSpanItem.ImageType type) {
        Context context = mEditText.getContext();
        int width = mEditText.getWidth() - mEditText.getPaddingLeft() - mEditText.getPaddingRight();
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        Bitmap bitmap;
        if (type == ImageSpanItem.ImageType.URL) {
            // Nothing is fetched from the internet here: a grey placeholder stands for the picture.
            bitmap = placeholder(width);
        } else {
            try {
                bitmap = decode(context.getContentResolver(), uri, width);
            } catch (FileNotFoundException e) {
                return;
            }
        }
        SpannableString image = new SpannableString("\uFFFC");
        image.setSpan(new ImageSpanItem(context, bitmap, uri), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditText.getEditableText().insert(Math.max(0, mEditText.getSelectionStart()), image);
    }

    /** A grey 16:9 picture as wide as the editor. */
    public static Bitmap placeholder(int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, width * 9 / 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        return bitmap;
    }

    /** Decoded at the largest power-of-two reduction still as wide as the editor, then scaled to fit. */
    private static Bitmap decode(ContentResolver resolver, Uri uri, int width) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(resolver, uri, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decodeStream(resolver, uri, options);
        if (bitmap == null || bitmap.getWidth() <= width) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
    }

    private static Bitmap decodeStream(ContentResolver resolver, Uri uri, BitmapFactory.Options options)
            throws FileNotFoundException {
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // Everything needed was read.
            }
        }
    }
}
