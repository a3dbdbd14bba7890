/*
 * Opens image previews in two ways: showPreview gives ThumbViewInfo entries, built by
 * createThumbInfo, to a PhotoPreviewBuilder with delete and save enabled, and startPhotoView
 * launches PhotoViewActivity with URLs and a start index.
 */
package unnamed

import com.blankj.utilcode.util.ScreenUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import com.jalrilio.previewpvlib.PhotoViewActivity
import com.jalrilio.previewpvlib.enitity.ThumbViewInfo

object PhotoPreviewHelper {

    fun showPreview(activity: Activity, thumbList: List<ThumbViewInfo>, curIndex: Int) {
        PhotoPreviewBuilder.from(activity)
                .setPhotos(thumbList)
                .setCurrentPosition(curIndex)                      //当前位置
                .setPreviewClass(ImageLoader::class.java)
                .setShowDelete(true)
                .setShowSave(true)
                .setShowCheck(false)
                .setIndicatorType(PhotoPreviewBuilder.IndicatorType.Number) //指示器样式
                .show()
    }


    fun startPhotoView(context: Context, imageUrls: ArrayList<String>, curPosition: Int) {
        val intent = Intent(context, PhotoViewActivity::class.java)
        intent.putStringArrayListExtra("imgUrlList", imageUrls)
        intent.putExtra("curPosition", curPosition)
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun createThumbInfo(context: Activity, view: View, url: String): ThumbViewInfo {
        val bounds = Rect()
        view.getGlobalVisibleRect(bounds)

        val item = ThumbViewInfo(url)
        // The visible rect is in root-view coordinates; outside full screen both edges shift down
        // by the status bar height, so a top of 100 with a 60-pixel bar becomes 160.
        if (!ScreenUtils.isFullScreen(context)) {
            bounds.top += DensityUtils.getStatusBarHeight()
            bounds.bottom += DensityUtils.getStatusBarHeight()
        }
        item.setBounds(bounds)

        return item
    }
}
