// Stand-in for the ARE rich editor's ARE_ToolItem_Abstract (not served by any registry), under the name
// the callers give it: a toolbar button bound to an AREditText, with the handler that acts on it.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chinalwb.are.AREditText;

public abstract class ToolItem {
    protected View view;
    protected ToolStyle imageHandler;
    private AREditText editText;

    /** The button; built once and returned again on later calls. */
    public abstract View createView(Context context);

    public abstract void onSelectionChanged(int selectionStart, int selectionEnd);

    public abstract ToolStyle getImageHandler();

    /** The editor's activity passes its results on, for items that started a pick. */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public AREditText getEditText() {
        return editText;
    }

    public void setEditText(AREditText editText) {
        this.editText = editText;
    }
}
