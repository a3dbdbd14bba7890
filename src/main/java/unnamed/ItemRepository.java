/*
 * Adapts ItemManager entries into Item objects: each lookup asks the manager and wraps every
 * returned ItemEntry in a new Item, while updates pass straight through to the manager.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ItemRepository {

    public ItemManager manager;

    public ItemRepository(ItemManager manager) {
        this.manager = manager;
    }

    public static ItemRepository create(Context context) {
        return new ItemRepository(ItemManager.getInstance(context));
    }

    public List<Item> getAll() {
        List<ItemEntry> items = manager.getItems();
        List<Item> newitems = new ArrayList<Item>();
        for (ItemEntry item : items) {
            newitems.add(new Item(item));
        }
        return newitems;
    }


    public Item getItem(String appName) {
        ItemEntry item = this.manager.findItem(appName);
        // A name the manager does not know yields null rather than an Item.
        if (item == null) {
            return null;
        } else {
            return new Item(item);
        }
    }

    public void updateItem(String appPath, boolean ok) {
        this.manager.updateItem(appPath, ok);
    }
}
