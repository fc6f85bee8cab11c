package app.di;

import android.view.View;

/** A row of the main list that stands for one item (config): its id is the row's, its span the type's. */
public abstract class ConfigViewItem extends ViewItem {
    public final ListItem config;
    public final ItemType type;

    public ConfigViewItem(int typeId, ListItem config, long id, ItemType type) {
        super(typeId, id);
        this.config = config;
        this.type = type;
    }

    @Override
    public ItemType getSpan() {
        return type;
    }

    @Override
    public void bindView(ViewHolder viewHolder) {
        bind(viewHolder);
    }

    public void bind(ViewHolder holder) {
    }

    /** Whether the row shows the same as other (flags and type); rows override it with their own state. */
    public boolean areContentsTheSame(ViewItem other) {
        return hasSameContent(other);
    }

    /** The row was tapped in view. */
    public abstract void onClick(LauncherItemHost context, ViewHolder holder, View view);
}
