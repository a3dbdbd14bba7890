/*
 * Parcelable contract for a thumbnail item exposing a title, on-screen bounds and URL.
 */
package com.jalrilio.previewpvlib.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable{

    String getTitle();

    Rect getBounds();

    String getUrl();
}
