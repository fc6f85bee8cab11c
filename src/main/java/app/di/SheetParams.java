package app.di;

/**
 * The settings a purchase-flow sheet's owner hands to the sheet (BottomSheet keeps them); the
 * no-network sheet reads none of them.
 */
public interface SheetParams {
}
