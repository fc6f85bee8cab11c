package app.di;

/**
 * A row whose entry may run out (an event, a timer): ListScreenController.refreshVisibleItems
 * redraws it once the time is past its expiry.
 */
public abstract class TimedItem extends ViewItem {
    public final Entry entry;

    public TimedItem(int typeId, long itemId, Entry entry) {
        super(typeId, itemId);
        this.entry = entry;
    }

    public interface Entry {
        Details getDetails();
    }

    /** The entry's details; expiry is null for entries that do not run out. */
    public static final class Details {
        public final ExpiryState expiry;

        public Details(ExpiryState expiry) {
            this.expiry = expiry;
        }
    }
}
