// Stand-in for the ARE rich editor's image strategy (chinalwb ARE, not served by any registry), under
// the name its callers give it: uploads a picked image, then inserts it through the style.
package unnamed;

import android.net.Uri;

public interface ImageStrategy {
    void uploadAndInsertImage(Uri uri, ImageStyle imageStyle);
}
