/*
 * Builds an image button and inserts an image the user picked into the editor. createView builds
 * the 40dp button once and caches it. getImageHandler lazily builds one ImageStyle from the editor
 * and that cached view, which is null if createView has not run yet. onActivityResult acts only on
 * an OK result for ImageStyle.REQUEST_CODE. It passes the image uri to the editor's ImageStrategy
 * to upload and insert, or inserts it as a URI image when no strategy is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinalwb.are.AREditText;
import com.tellerex.wisdom.R;

public class ImageToolbarItem extends ToolItem {


    @Override
    public View createView(Context context) {
        // With no context nothing can be built, so the cached view comes back as it is, possibly
        // null.
        if (context == null) {
            return view;
        }

        if (view == null) {
            ImageButton imgBtn = new ImageButton(context);
            int size = DensityUtils.dp2px(40);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            imgBtn.setLayoutParams(params);
            imgBtn.setImageResource(R.drawable.icon_img);
            imgBtn.bringToFront();
            view = imgBtn;
        }
        return view;
    }

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {

    }

    @Override
    public ToolStyle getImageHandler() {
        if (imageHandler == null) {
            AREditText editText = getEditText();
            imageHandler = new ImageStyle(editText, (ImageView) view);
        }
        return imageHandler;
    }

    /**
     * 用户选择了图片，获取到图片uri, 显示到当前光标处
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK &&
                ImageStyle.REQUEST_CODE == requestCode) {

            ImageStyle imageStyle = (ImageStyle) getImageHandler();
            Uri imageUri = data.getData();
            ImageStrategy strategy =  getEditText().getImageStrategy();
            if (strategy != null) {
                strategy.uploadAndInsertImage(imageUri, imageStyle);
            } else {
                imageStyle.insertImage(imageUri, ImageSpanItem.ImageType.URI);
            }
        }
    }
}
