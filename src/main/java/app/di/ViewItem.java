package app.di;

import android.view.View;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base list item; equality and hashing use only itemId, not content or flags.
 */
public abstract class ViewItem {
    public static final Companion Companion = new Companion(null);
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
        // Bit 1 of flags is the selected bit; new items start with flags 1, so selected.
        return (getFlags() & 1) == 1;
    }

    public void setSelectedFlag(boolean z) {
        int flags = getFlags();
        // Mask -2 clears only bit 1, keeping the other flag bits.
        setFlags(z ? flags | 1 : flags & -2);
    }

    public boolean canSwap(int i, int i2) {
        return false;
    }

    public ItemType getSpan() {
        Objects.requireNonNull(ItemType.Companion);
        return ItemType.DEFAULT;
    }

    public boolean handleClick(ServiceXi c, ViewHolder viewHolder, View view2) {
        if (this instanceof Expandable) {
            ListItem widgetConfig = ((Expandable) this).getConfig();
            if (widgetConfig.isAvailable()) {
                c.handle(widgetConfig, true);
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
        // Starting at 1 means every new item is selected and shown.
        this.flags = 1;
    }

    public int getFlags() {
        return this.flags;
    }

    public final void applyVisibility(ViewHolder viewHolder) {
        int i;
        boolean isSelected = isSelected();
        // Visibility is changed only when it differs from the selected state, avoiding redundant
        // updates.
        if (isSelected != (viewHolder.itemView.getVisibility() == 0)) {
            View view = viewHolder.itemView;
            if (isSelected) {
                i = 0;
            } else {
                // 4 is View.INVISIBLE, so deselected items keep their layout space.
                i = 4;
            }
            view.setVisibility(i);
        }
        // Only selected items are bound; hidden ones keep their old content.
        if (isSelected) {
            bindView(viewHolder);
        }
    }

    /**
     * Compares flags and type but not id; pair with hasSameId for list diffing.
     */
    public boolean hasSameContent(ViewItem viewItem) {
        return viewItem.getFlags() == getFlags() && viewItem.typeId == this.typeId;
    }

    public final boolean hasSameId(ViewItem viewItem) {
        return this.itemId == viewItem.itemId;
    }

    // Bit 2 of defaultMask means the id was not given and a fresh one is generated
    public ViewItem(int f, long f2, int defaultMask) {
        // The passed id is ignored when bit 2 is set.
        if ((defaultMask & 2) != 0) {
            NoId token = NoId.INSTANCE;
            f2 = NoId.nextId();
        }
        this.typeId = f;
        this.itemId = f2;
        this.flags = 1;
    }

    public void onBindAction(ServiceAlpha c, ViewHolder viewHolder, View view) {
    }

    /** Moves keyboard focus to this row (LauncherModeProvider.focusItem); rows with an inner target override it. */
    public void focus(AppContext2 c, ViewHolder viewHolder, View view) {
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
        long j = this.itemId;
        // Folds the 64-bit id into 32 bits, consistent with equals on itemId.
        return (int) (j ^ (j >>> 32));
    }

    public final void setDismissed(boolean z) {
        int flags = getFlags();
        // Bit 2 is the dismissed bit; mask -3 clears only that bit.
        setFlags(z ? flags | 2 : flags & -3);
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("Hsi(v=");
        newBuilder.append(this.typeId);
        newBuilder.append(", id=");
        newBuilder.append(this.itemId);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
