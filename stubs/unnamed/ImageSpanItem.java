// Stand-in for the ARE rich editor's AreImageSpan (not served by any registry), under the name the
// callers give it: a picture shown inline in the editor's text, remembering where it came from.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class ImageSpanItem extends ImageSpan {
    public enum ImageType {
        URI,
        /** A picture on the internet (its URL). */
        URL
    }

    private final Uri mUri;

    /** The source (getSource()) is the uri, so the picture is written as <img src="uri"> in HTML. */
    public ImageSpanItem(Context context, Bitmap bitmap, Uri uri) {
        super(drawable(context, bitmap), uri.toString());
        mUri = uri;
    }

    private static Drawable drawable(Context context, Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }

    public Uri getUri() {
        return mUri;
    }
}
