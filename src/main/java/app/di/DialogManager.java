package app.di;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.Collection;

public interface DialogManager {

    void addListener(Observer<DialogScope> changeListener);

    boolean isShowing();

    <ItemId> void openSheet(Function1<? super SelectionSheet<ItemId>.SheetBuilder, Unit> dsl);

    DialogScope getCurrent();

    boolean closeCurrent(boolean keepDismissible);

    void makeCurrent(DialogScope dialog, DialogPriority priority);

    boolean closeFor(DialogRequest request, boolean clearPrevious);

    Object awaitDialog(boolean expandable, DialogPriority priority, Function1<? super ViewDsl, Unit> dsl, Continuation<? super DialogInterface> cb);

    DialogScope openDialog(boolean expandable, DialogPriority priority, Function1<? super ViewDsl, Unit> dsl);

    void attach(DialogRequest request);

    boolean close(DialogScope dialog, boolean keepDismissible, DialogPriority priority);

    <ItemId> Object awaitSheet(Function1<? super SelectionSheet<ItemId>.SheetBuilder, Unit> dsl, Continuation<? super Collection<? extends ItemId>> cb);

    /**
     * Static helpers that fill defaulted arguments from a bitmask and then call the dialog
     * manager's method.
     */
    final class DialogManagerDefaults {
        /**
         * Bit 1 of the mask replaces expandable with true and bit 2 replaces priority with null;
         * other bits and obj are ignored, so callers pass only the defaults they want.
         */
        public static Object awaitDialogWithDefaults(DialogManager manager, boolean expandable, DialogPriority priority, Function1 callback, Continuation resultCallback, int mask, Object obj) {
            if ((mask & 1) != 0) {
                expandable = true;
            }
            if ((mask & 2) != 0) {
                priority = null;
            }
            return manager.awaitDialog(expandable, priority, callback, resultCallback);
        }

        /**
         * The priority argument and the mask are ignored here: makeCurrent always receives a null priority.
         */
        public static void makeCurrentWithDefaults(DialogManager manager, DialogScope dialog, DialogPriority priority, int mask, Object obj) {
            manager.makeCurrent(dialog, null);
        }

        /**
         * Bit 1 resets the dialog to null and bit 4 resets the priority; keepDismissible has no
         * default, so bit 2 is never checked.
         */
        public static boolean closeWithDefaults(DialogManager manager, DialogScope dialog, boolean keepDismissible, DialogPriority priority, int mask, Object obj) {
            if ((mask & 1) != 0) {
                dialog = null;
            }
            if ((mask & 4) != 0) {
                priority = null;
            }
            return manager.close(dialog, keepDismissible, priority);
        }

        /**
         * Bit 1 forces expandable to true and bit 2 clears the priority before delegating to
         * openDialog.
         */
        public static DialogScope openDialogWithDefaults(DialogManager manager, boolean expandable, DialogPriority priority, Function1 callback, int mask, Object obj) {
            if ((mask & 1) != 0) {
                expandable = true;
            }
            if ((mask & 2) != 0) {
                priority = null;
            }
            return manager.openDialog(expandable, priority, callback);
        }
    }
}
