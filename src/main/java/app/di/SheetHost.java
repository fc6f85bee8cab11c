package app.di;

import android.view.ViewGroup;

/**
 * Where a purchase-flow sheet (BottomSheet) is shown: the container its view is added to, the
 * purchase screen's plan state, and its purchase help.
 */
public interface SheetHost {
    ViewGroup getContainer();

    PurchasePlanState getPlanState();

    /** Opens the help about purchases. */
    void showHelp();

    /** Shows the purchase screen's plans again (the no-network sheet's retry). */
    void reload();
}
