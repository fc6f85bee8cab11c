/*
 * Base model for a list row, carrying a type id, a stable item id and a flags bit field. Identity
 * and content are compared separately: equals, hashCode and hasSameId look only at itemId, while
 * hasSameContent compares flags and typeId. Bit value 1 marks the item selected and is set on
 * creation; bit value 2 is toggled by setDismissed. applyVisibility turns that selected bit into
 * the row view's visibility and binds content only while the item is selected. Expandable
 * subclasses get default click handling that hands their config to an ItemOpener.
 */
package app.di;

import android.view.View;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ViewItem {
    public static final Companion Companion = new Companion(null);
    /**
     * Bit value 1 is read by isSelected and set by both constructors; bit value 2 is written by
     * setDismissed.
     */
    public int flags;
    public final long itemId;
    public final int typeId;

    public abstract void bindView(ViewHolder viewHolder);

    public boolean isGone() {
        return false;
    }

    /** Whether the row takes taps and focus. */
    public boolean isEnabled() {
        return true;
    }

    public boolean isSelected() {
        // Reads through getFlags, so a subclass that overrides getFlags controls selection too.
        return (getFlags() & 1) == 1;
    }

    public void setSelectedFlag(boolean selected) {
        int flags = getFlags();
        // -2 has every bit set except value 1, so clearing leaves the other flags intact; for
        // example, flags 3 deselected becomes 2.
        setFlags(selected ? flags | 1 : flags & -2);
    }

    public boolean canSwap(int fromPosition, int toPosition) {
        return false;
    }

    public ItemType getSpan() {
        Objects.requireNonNull(ItemType.Companion);
        return ItemType.DEFAULT;
    }

    public boolean handleClick(ItemOpener opener, ViewHolder viewHolder, View view) {
        // Only Expandable items handle the click here. When their config is available, the opener
        // receives it with true and the method returns true; otherwise it returns false.
        if (this instanceof Expandable) {
            ListItem widgetConfig = ((Expandable) this).getConfig();
            if (widgetConfig.isAvailable()) {
                opener.handle(widgetConfig, true);
                return true;
            }
            return false;
        }
        return false;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }

    public ViewItem(int typeId, long itemId) {
        this.typeId = typeId;
        this.itemId = itemId;
        // A new item starts with flags 1, so it is selected and therefore shown by
        // applyVisibility.
        this.flags = 1;
    }

    public int getFlags() {
        return this.flags;
    }

    public final void applyVisibility(ViewHolder viewHolder) {
        int visibility;
        boolean isSelected = isSelected();
        // Visibility changes only when it disagrees with the selected bit; a GONE view counts as
        // not visible, so a selected item turns it VISIBLE.
        if (isSelected != (viewHolder.itemView.getVisibility() == View.VISIBLE)) {
            View view = viewHolder.itemView;
            if (isSelected) {
                visibility = View.VISIBLE;
            } else {
                // Deselected items are INVISIBLE, so they keep their layout space.
                visibility = View.INVISIBLE;
            }
            view.setVisibility(visibility);
        }
        // Deselected items skip binding, so their hidden view keeps whatever content it last had.
        if (isSelected) {
            bindView(viewHolder);
        }
    }

    public boolean hasSameContent(ViewItem viewItem) {
        // itemId is left out on purpose for use alongside hasSameId: an item whose dismissed bit
        // changes keeps its identity but differs in content.
        return viewItem.getFlags() == getFlags() && viewItem.typeId == this.typeId;
    }

    public final boolean hasSameId(ViewItem viewItem) {
        return this.itemId == viewItem.itemId;
    }

    // Bit 2 of defaultMask means the id was not given and a fresh one is generated
    public ViewItem(int typeId, long itemId, int defaultMask) {
        if ((defaultMask & 2) != 0) {
            itemId = NoId.nextId();
        }
        this.typeId = typeId;
        this.itemId = itemId;
        this.flags = 1;
    }

    public void onBindAction(LauncherItemHost c, ViewHolder viewHolder, View view) {
    }

    /** Moves keyboard focus to this row (ListScreenController.focusItem); rows with an inner target override it. */
    public void focus(ItemHost c, ViewHolder viewHolder, View view) {
        view.requestFocus();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewItem)) {
            return false;
        }
        // Equality rests on itemId alone, so items with the same id are equal even if their type
        // or flags differ; hashCode agrees with this.
        return this.itemId == ((ViewItem) o).itemId;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getExtraType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        long id = this.itemId;
        // Folds the 64-bit id the same way Long.hashCode does, by XORing its high and low halves;
        // for example, id 4294967297 (both halves equal to 1) gives 0.
        return (int) (id ^ (id >>> 32));
    }

    public final void setDismissed(boolean dismissed) {
        int flags = getFlags();
        // -3 clears only bit value 2; for example, flags 3 undismissed becomes 1, and dismissing 1
        // gives 3.
        setFlags(dismissed ? flags | 2 : flags & -3);
    }

    @Override
    public String toString() {
        // The result reads like "Hsi(v=5, id=42)" for typeId 5 and itemId 42.
        StringBuilder builder = StringHelper.newBuilder("Hsi(v=");
        builder.append(this.typeId);
        builder.append(", id=");
        builder.append(this.itemId);
        builder.append(')');
        return builder.toString();
    }
}
