/*
 * Keeps a set of OkHttp routes that have failed. Every method synchronizes on the instance, so
 * threads can share one tracker.
 */
package unnamed

import okhttp3.Route

class FailedRouteTracker {
    private val failedRoutes = LinkedHashSet<Route>()

    @Synchronized fun removeRoute(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized fun addFailedRoute(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized fun isFailedRoute(route: Route): Boolean = route in failedRoutes
}
