package app.di;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of a home-screen tile of host's list, with the two settings a tile's holder is made
 * with (BadgedTileViewHolder passes 2 and true).
 */
public class TileViewHolder extends RecyclerView.ViewHolder {
    public final TileHost host;
    public final int span;
    public final boolean clickable;

    public TileViewHolder(TileHost host, View itemView, int span, boolean clickable) {
        super(itemView);
        this.host = host;
        this.span = span;
        this.clickable = clickable;
    }
}
