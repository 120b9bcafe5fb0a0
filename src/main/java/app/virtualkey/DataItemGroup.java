/*
 * Bundles data items with their int sizes in public final fields that the constructors set once.
 */
package app.virtualkey;

/** Vehicle data items that are read together, each with the size its value takes in a reply. */
public final class DataItemGroup {

    public final Item[] dataItems;

    /**
     * Stores the array it is passed, not a copy of it.
     */
    public DataItemGroup(Item... dataItems) {
        this.dataItems = dataItems;
    }

    public static final class Item {
        public final VehicleDataItem dataItem;
        public final int size;

        public Item(VehicleDataItem dataItem, int size) {
            this.dataItem = dataItem;
            this.size = size;
        }
    }
}
