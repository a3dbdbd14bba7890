// Stand-in for the ARE rich editor's image style (chinalwb ARE, not served by any registry), under the
// name its callers give it: puts a picture into the editor's text at the cursor.
package unnamed;

import android.net.Uri;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;

public class ImageStyle implements ToolStyle {
    public static final int REQUEST_CODE = 1001;

    public final AREditText editText;
    public final ImageView imageView;

    public ImageStyle(AREditText editText, ImageView imageView) {
        this.editText = editText;
        this.imageView = imageView;
    }

    /** Inserts the picture as one object character at the cursor (or at the end without one). */
    public void insertImage(Uri uri, ImageSpanItem.ImageType type) {
        Editable text = editText.getEditableText();
        int at = editText.getSelectionStart() < 0 ? text.length() : editText.getSelectionStart();
        text.insert(at, "\uFFFC");
        text.setSpan(new ImageSpan(editText.getContext(), uri), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
