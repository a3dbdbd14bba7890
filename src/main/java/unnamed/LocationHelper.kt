/*
 * Offers one shared instance. Each requestLocation builds and starts its own LocationClient on the
 * application context. That client's listener stops the client on the first result and then passes
 * the location, which can be null, to the callback. Overlapping calls therefore use separate
 * clients.
 */
package unnamed

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.blankj.utilcode.util.Utils

/**
 * Asks Baidu's LocationClient for one fix and hands it to the callback, then stops the client.
 */
class LocationHelper private constructor() {

    interface LocationCallback {
        fun onReceiveLocation(bdLocation: BDLocation?)
    }

    fun requestLocation(callback: LocationCallback) {
        val client = LocationClient(Utils.getApp())
        client.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                client.stop()
                callback.onReceiveLocation(location)
            }
        })
        client.start()
    }

    companion object {
        private val instance = LocationHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
