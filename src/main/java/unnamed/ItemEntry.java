/*
 * Name and path are fixed at construction. ok starts false, as Java booleans do, until
 * ItemManager.updateItem sets it.
 */
package unnamed;

/**
 * One app entry of the ItemManager: its name, its path and whether its last update went through.
 */
public class ItemEntry {
    public final String name;
    public final String path;
    public boolean ok;

    public ItemEntry(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
