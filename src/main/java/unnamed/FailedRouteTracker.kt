package unnamed

import okhttp3.Route as ConnectionRoute

class FailedRouteTracker {
    private val failedRoutes = LinkedHashSet<ConnectionRoute>()

    @Synchronized fun removeRoute(route: ConnectionRoute) {
        failedRoutes.remove(route)
    }

    @Synchronized fun addFailedRoute(failedRoute: ConnectionRoute) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized fun isFailedRoute(route: ConnectionRoute): Boolean = route in failedRoutes
}
