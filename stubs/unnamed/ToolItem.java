// Stand-in for the ARE rich editor's toolbar item base (chinalwb ARE, not served by any registry), under
// the name its callers give it: the item's view, its style handler and the editor it works on.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chinalwb.are.AREditText;

public abstract class ToolItem {
    public View view;
    public ToolStyle imageHandler;
    public AREditText editText;

    public abstract View createView(Context context);

    public abstract void onSelectionChanged(int selectionStart, int selectionEnd);

    public abstract ToolStyle getImageHandler();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public AREditText getEditText() {
        return editText;
    }
}
