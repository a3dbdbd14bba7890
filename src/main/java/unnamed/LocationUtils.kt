/*
 * Reports whether location is available by asking the system LocationManager whether the GPS
 * provider or the network provider is enabled; either one is enough.
 */
package unnamed

import android.content.Context
import android.location.LocationManager

object LocationUtils {

    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gpsEnabled || networkEnabled
    }

}
