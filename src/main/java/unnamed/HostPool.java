/*
 * Keeps a host list and a per-host block expiry map in step. addHost appends a new host and sets
 * its expiry to 0 while holding the object's lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hosts HostSelector picks from, in order, each with the time (seconds) its block ends; 0 means
 * not blocked.
 */
public class HostPool {
    public final List<String> hosts = new ArrayList<>();
    public final Map<String, Long> expiryTimes = new HashMap<>();

    /** Adds a host not yet known, unblocked, at the end. */
    public synchronized void addHost(String host) {
        // A host already present is ignored, so adding it again does not reset its expiry.
        if (!hosts.contains(host)) {
            hosts.add(host);
            expiryTimes.put(host, 0L);
        }
    }
}
