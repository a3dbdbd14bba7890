/*
 * Receives position samples from a SensorTracker and turns them into indoor location fixes for a
 * LocationTracker. Each sample is logged, converted by PositionCalculator, stored as a track point
 * and delivered as a BDLocation, either to the tracker's location listener or through its dispatch
 * path. The callback is synchronized, so one instance handles samples one at a time.
 */
package unnamed;

import com.baidu.location.BDLocation;

import java.util.Date;

public class LocationUpdateListener implements SensorTracker.Listener {
  public final LocationTracker owner;

  public LocationUpdateListener(LocationTracker owner) {
    this.owner = owner;
  }

  @Override
  public synchronized void onLocationChanged(double x, double y, double z, long time) {
    // Samples arriving while the owner is not tracking are dropped before anything is logged.
    if (!LocationTracker.isTracking(this.owner)) {
      return;
    }

    LocationTracker.setFactor(this.owner, 0.4D);
    LocationTracker.trackLog.append(LocationTracker.getSession(this.owner), x, y, z, time);
    double[] result = PositionCalculator.calculate(LocationTracker.getCoordinateType(this.owner), x, y, z);
    // Only a result whose first element is 0.0 is applied; indices 1, 2, 5, 6 and 8 supply
    // longitude, latitude, radius, altitude and direction.
    if (result != null && result[0] != -1.0D && result[0] == 0.0D) {
      LocationTracker.setLatitude(this.owner, result[2]);
      LocationTracker.setLongitude(this.owner, result[1]);
      // Clearing once the list exceeds 50 caps it at 51 points: at size 51 it is emptied and the
      // new point makes 1.
      if (LocationTracker.getTrackPoints(this.owner).size() > 50) {
        LocationTracker.getTrackPoints(this.owner).clear();
      }

      LocationTracker.getTrackPoints(this.owner).add(this.owner.new TrackPoint(LocationTracker.getClock(this.owner).currentTime(), x, z, y));
      LocationTracker.onTrackPointsChanged(this.owner);

      try {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(result[2]);
        location.setLongitude(result[1]);
        location.setAltitude((float) z);
        Date date = new Date();
        location.setTime(this.owner.timeFormat.format(date));
        location.setCoorType(LocationTracker.getCoordinateType(this.owner));
        location.setBuildingID(LocationTracker.getBuildingId(this.owner));
        location.setBuildingName(LocationTracker.getBuildingName(this.owner));
        location.setFloor(LocationTracker.getFloor(this.owner));
        location.setIndoorLocMode(true);
        if (LocationTracker.isHighAccuracy(this.owner)) {
          location.setRadius(8.0F);
        } else {
          location.setRadius(15.0F);
        }

        location.setExtraInfo("res", result);
        location.setRadius((float) result[5]);
        location.setAltitude((float) result[6]);
        location.setDirection((float) result[8]);
        location.setNetworkLocationType("dr");
        // The delivered copy is tagged dr2, while the original keeps dr for the log.
        BDLocation reportedLocation = new BDLocation(location);
        reportedLocation.setNetworkLocationType("dr2");
        if (LocationTracker.getLocationListener(this.owner) != null && LocationTracker.getLocationListener(this.owner).isEnabled()) {
          LocationTracker.getLocationListener(this.owner).deliver(reportedLocation);
        } else {
          LocationTracker.dispatchLocation(this.owner, reportedLocation, 21);
        }

        // A false return from the log append makes the owner restart.
        if (!LocationTracker.trackLog.appendLocation(LocationTracker.getSession(this.owner), location, result[5], "dr")) {
          this.owner.restart();
        }
      } catch (Exception e) {
      }
    }
  }
}
