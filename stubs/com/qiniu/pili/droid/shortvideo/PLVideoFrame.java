// Stand-in for Qiniu PLDroidShortVideo's com.qiniu.pili.droid.shortvideo.PLVideoFrame (not served by
// any registry): a placeholder frame of a given size.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PLVideoFrame {
    private final int width;
    private final int height;

    public PLVideoFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Bitmap toBitmap() {
        // Each call makes a new grey bitmap, not decoded frame pixels.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }
}
