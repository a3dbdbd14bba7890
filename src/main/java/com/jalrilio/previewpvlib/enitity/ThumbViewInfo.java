/*
 * Holds a thumbnail's URL, bounds and title and carries them across a Parcel. writeToParcel and
 * the Parcel constructor must use the same field order (url, bounds, title) for a round trip to
 * restore each field, and CREATOR is how the platform rebuilds instances from that Parcel.
 */
package com.jalrilio.previewpvlib.enitity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class ThumbViewInfo implements IThumbViewInfo {

    public String url;
    public Rect bounds;
    public String title;

    /**
     * Only the URL is set here; bounds come from setBounds, and title has no setter, so it stays
     * null unless the public field is assigned.
     */
    public ThumbViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // Rect is itself Parcelable; the Parcel constructor reads it back with Rect's class loader
        // at the same position.
        dest.writeParcelable(this.bounds, 0);
        dest.writeString(this.title);
    }

    public ThumbViewInfo(Parcel in) {
        this.url = in.readString();
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
        this.title = in.readString();
    }

    public static final Parcelable.Creator<ThumbViewInfo> CREATOR = new Parcelable.Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel source) {
            return new ThumbViewInfo(source);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
