// Stand-in for the Baidu location SDK's sensor (dead-reckoning) tracker (not served by any registry),
// under the name its callers give it: only the listener it reports sensor positions to.
package unnamed;

public class SensorTracker {
    public interface Listener {
        void onLocationChanged(double x, double y, double z, long time);
    }
}
