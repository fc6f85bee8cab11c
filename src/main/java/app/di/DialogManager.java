package app.di;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.Collection;

public interface DialogManager {

    void addListener(Observer<DialogScope> changeListener);

    boolean hasChanges();

    <ItemId> void observeItems(Function1<? super SelectionSheet<ItemId>.SheetBuilder, Unit> dsl);

    DialogScope getCurrent();

    boolean isEnabled(boolean fromLastPosition);

    void remove(DialogScope current, DialogPriority filter);

    boolean updateItem(DialogRequest item, boolean deleteChildren);

    Object loadItems(boolean animateScroll, DialogPriority filter, Function1<? super ViewDsl, Unit> dsl, Continuation<? super DialogInterface> cb);

    DialogScope createItem(boolean startView, DialogPriority filter, Function1<? super ViewDsl, Unit> dsl);

    void insert(DialogRequest item);

    boolean isPinned(DialogScope current, boolean showActionBar, DialogPriority filter);

    <ItemId> Object fetchItemIds(Function1<? super SelectionSheet<ItemId>.SheetBuilder, Unit> dsl, Continuation<? super Collection<? extends ItemId>> cb);

    /**
     * Static helpers that fill defaulted arguments from a bitmask and then call the repository
     * method.
     */
    final class DialogManagerDefaults {
        /**
         * Bit 1 of the mask replaces animateScroll with true and bit 2 replaces filter with null;
         * other bits and obj are ignored, so callers pass only the defaults they want.
         */
        public static Object loadItemsWithDefaults(DialogManager repo, boolean animateScroll, DialogPriority filter, Function1 callback, Continuation resultCallback, int i, Object obj) {
            if ((i & 1) != 0) {
                animateScroll = true;
            }
            if ((i & 2) != 0) {
                filter = null;
            }
            return repo.loadItems(animateScroll, filter, callback, resultCallback);
        }

        /**
         * The filter argument and the mask are ignored here: remove always receives a null filter.
         */
        public static void removeWithDefaults(DialogManager repo, DialogScope currentWithDefaults, DialogPriority filter, int i, Object obj) {
            repo.remove(currentWithDefaults, null);
        }

        /**
         * Bit 1 resets the current owner to null and bit 4 resets the filter; showActionBar has no
         * default, so bit 2 is never checked.
         */
        public static boolean isPinnedWithDefaults(DialogManager repo, DialogScope currentWithDefaults, boolean showActionBar, DialogPriority filter, int i, Object obj) {
            if ((i & 1) != 0) {
                currentWithDefaults = null;
            }
            if ((i & 4) != 0) {
                filter = null;
            }
            return repo.isPinned(currentWithDefaults, showActionBar, filter);
        }

        /**
         * Bit 1 forces startView to true and bit 2 clears the filter before delegating to
         * createItem.
         */
        public static DialogScope createItemWithDefaults(DialogManager repo, boolean startView, DialogPriority filter, Function1 callback, int i, Object obj) {
            if ((i & 1) != 0) {
                startView = true;
            }
            if ((i & 2) != 0) {
                filter = null;
            }
            return repo.createItem(startView, filter, callback);
        }
    }
}
