package app.di;

import android.view.View;

/** The holder of one row of the launcher's main list (LauncherListAdapter). */
public class ItemViewHolder extends ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
