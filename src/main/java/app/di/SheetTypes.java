package app.di;

/** The types of a sheet's sorted rows (SheetAdapter): a row's item and its holder. */
public final class SheetTypes {
    private SheetTypes() {
    }

    /** A row of a sheet, in the sorted list's terms: the same row is isSameItem, the same content areContentsSame. */
    public interface SheetResult extends ItemListAdapter.IItem {
        boolean isSameItem(Object other);

        boolean areContentsSame(Object other);

        @Override
        default boolean isSameKind(Object other) {
            return isSameItem(other);
        }

        @Override
        default boolean isEqualTo(Object other) {
            return areContentsSame(other);
        }
    }

    /** The holder of a sheet's row. */
    public interface ViewHolder {
    }
}
