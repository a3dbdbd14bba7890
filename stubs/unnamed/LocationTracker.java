// Stand-in for the Baidu location SDK's indoor location tracker (not served by any registry), under the
// name its callers give it: keeps the tracking state LocationUpdateListener reads and writes; it is
// never tracking, so no sensor update is used.
package unnamed;

import com.baidu.location.BDLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds tracker state behind static accessors; tracking is never set, so isTracking gives false,
 * and session, coordinate type, building, floor, accuracy and listener are fixed values.
 * dispatchLocation only keeps the location, restart clears the points, and TrackLog records
 * nothing.
 */
public class LocationTracker {
    public static final TrackLog trackLog = new TrackLog();
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private boolean tracking;
    private double factor, latitude, longitude;
    private final List<TrackPoint> trackPoints = new ArrayList<>();
    private BDLocation lastLocation;

    public static boolean isTracking(LocationTracker t) { return t.tracking; }
    public static void setFactor(LocationTracker t, double factor) { t.factor = factor; }
    public static String getSession(LocationTracker t) { return ""; }
    public static String getCoordinateType(LocationTracker t) { return "bd09ll"; }
    public static void setLatitude(LocationTracker t, double latitude) { t.latitude = latitude; }
    public static void setLongitude(LocationTracker t, double longitude) { t.longitude = longitude; }
    public static List<TrackPoint> getTrackPoints(LocationTracker t) { return t.trackPoints; }
    public static void onTrackPointsChanged(LocationTracker t) { }
    public static Clock getClock(LocationTracker t) { return System::currentTimeMillis; }
    public static String getBuildingId(LocationTracker t) { return null; }
    public static String getBuildingName(LocationTracker t) { return null; }
    public static String getFloor(LocationTracker t) { return null; }
    public static boolean isHighAccuracy(LocationTracker t) { return false; }
    public static LocationListener getLocationListener(LocationTracker t) { return null; }
    public static void dispatchLocation(LocationTracker t, BDLocation location, int type) { t.lastLocation = location; }

    public void restart() {
        trackPoints.clear();
    }

    public class TrackPoint {
        public final long time;
        public final double x, y, z;

        public TrackPoint(long time, double x, double y, double z) {
            this.time = time; this.x = x; this.y = y; this.z = z;
        }
    }

    public interface Clock {
        long currentTime();
    }

    public interface LocationListener {
        boolean isEnabled();
        void deliver(BDLocation location);
    }

    public static class TrackLog {
        public void append(String session, double x, double y, double z, long time) { }
        public boolean appendLocation(String session, BDLocation location, double accuracy, String tag) { return true; }
    }
}
