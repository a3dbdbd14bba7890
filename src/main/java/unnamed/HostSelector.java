package unnamed;

import java.net.URI;

public abstract class HostSelector {
    public abstract String resolveHost(String name, boolean secure, String url);

    public abstract void probeHost(String host, Callback callback);

    public abstract void onHostFailed(String host);

    /**
     * Picks the first host whose block time has passed (or was never set), clears its block time
     * and returns it with an http or https prefix. When every host is blocked, all block times
     * are cleared and the first host is used.
     */
    public synchronized String selectHost(HostPool pool, boolean secure, String url) {
        if (url != null) {
            String host = URI.create(url).getHost();

            pool.addHost(host);
        }

        String selected = null;

        // block times are stored in seconds
        for (int i = 0; i < pool.hosts.size(); i++) {
            selected = pool.hosts.get(i);
            Long expire = pool.expiryTimes.get(selected);
            // Every listed host needs an expiry entry, because the Long is unboxed here. Example:
            // 1,000,500 ms gives 1000 s, so an expiry of 1000 has passed.
            if (expire == 0 || expire <= System.currentTimeMillis() / 1000) {
                break;
            } else {
                // Reset so that a loop ending without a break leaves null and triggers the
                // fallback.
                selected = null;
            }
        }

        if (selected != null) {
            pool.expiryTimes.put(selected, 0L);
        } else {
            for (String host : pool.hosts) {
                pool.expiryTimes.put(host, 0L);
            }
            // An empty pool returns null with no scheme prefix.
            if (pool.hosts.size() > 0) {
                selected = pool.hosts.get(0);
            }

        }

        if (selected != null) {
            if (secure) {
                selected = String.format("https://%s", selected);
            } else {
                selected = String.format("http://%s", selected);
            }
        }

        return selected;
    }

    public interface Callback {
        void onSuccess();

        void onError(int code);
    }
}
