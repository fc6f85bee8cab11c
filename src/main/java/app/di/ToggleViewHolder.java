package app.di;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/** The holder of a switch row: its title, its drag handle (not every layout has one) and its switch. */
public class ToggleViewHolder extends ItemViewHolder {
    public final TextView titleView;
    public final View handleView;
    public final CompoundButton checkBox;

    public ToggleViewHolder(View itemView, TextView titleView, View handleView, CompoundButton checkBox) {
        super(itemView);
        this.titleView = titleView;
        this.handleView = handleView;
        this.checkBox = checkBox;
    }
}
