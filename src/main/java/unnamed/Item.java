/*
 * Wraps one ItemEntry in a final field; the entry itself can still change through its ok flag.
 */
package unnamed;

/**
 * An app entry as ItemRepository hands it out.
 */
public class Item {
    public final ItemEntry entry;

    public Item(ItemEntry entry) {
        this.entry = entry;
    }
}
