/*
 * Keeps one entry list for the whole process, created lazily by getInstance, behind synchronized
 * methods so concurrent callers see it whole. getItems returns a new list each time, but its
 * entries are the shared objects, so their ok flag can still change after the copy is taken.
 * findItem returns the first entry with the given name.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app entries of this process (one instance): found by name, updated by path.
 */
public class ItemManager {
    private static ItemManager instance;

    private final List<ItemEntry> items = new ArrayList<>();

    public static synchronized ItemManager getInstance(Context context) {
        if (instance == null) {
            instance = new ItemManager();
        }
        return instance;
    }

    public synchronized List<ItemEntry> getItems() {
        return new ArrayList<>(items);
    }

    /** Returns null when no entry has that name. */
    public synchronized ItemEntry findItem(String name) {
        for (ItemEntry item : items) {
            if (item.name.equals(name)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Every entry with a matching path is updated, not only the first; an unknown path changes
     * nothing.
     */
    public synchronized void updateItem(String path, boolean ok) {
        for (ItemEntry item : items) {
            if (item.path.equals(path)) {
                item.ok = ok;
            }
        }
    }
}
