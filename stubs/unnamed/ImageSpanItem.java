// Stand-in for the ARE rich editor's AreImageSpan (not served by any registry), under the name the
// callers give it: a picture shown inline in the editor's text, remembering where it came from.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.style.ImageSpan;

public class ImageSpanItem extends ImageSpan {
    public enum ImageType {
        URI
    }

    private final Uri mUri;

    public ImageSpanItem(Context context, Bitmap bitmap, Uri uri) {
        super(context, bitmap);
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }
}
