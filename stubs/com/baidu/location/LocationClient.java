// Stand-in for Baidu location's com.baidu.location.LocationClient (not served by any registry): there
// is no location service, so start() reports nothing unless the system property "baidu.location"
// ("latitude,longitude,city") gives a place; then it reports that place as a network fix (161).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private BDAbstractLocationListener listener;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library's client, which runs a real locating service, this reports at most one
     * fixed place. It does so only when the property is set and a listener was registered before
     * start(). stop() does nothing here.
     */
    public void start() {
        String setting = System.getProperty("baidu.location");
        if (setting == null || listener == null) {
            return;
        }
        String[] parts = setting.split(",", 3);
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(Double.parseDouble(parts[0]));
        location.setLongitude(Double.parseDouble(parts[1]));
        location.setCity(parts.length > 2 ? parts[2] : null);
        BDAbstractLocationListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> target.onReceiveLocation(location));
    }

    public void stop() {
    }
}
