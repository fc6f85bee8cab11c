package app.di;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of one row of the launcher's item lists, bound by its ViewItem. */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
