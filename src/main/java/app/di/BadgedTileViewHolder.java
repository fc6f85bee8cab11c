/*
 * Tile view holder for the badged home tile layout: it inflates that layout into the parent
 * without attaching it, passes the view to TileViewHolder, and keeps the badge ImageView found in
 * it.
 */
package app.di;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dralalio.launcher.R;

public class BadgedTileViewHolder extends TileViewHolder
{
    public final ImageView badgeView;

    public BadgedTileViewHolder(final TileHost tile, final ViewGroup parent) {
        this(tile, LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tile_badged, parent, false));
    }

    private BadgedTileViewHolder(final TileHost tile, final View view) {
        super(tile, view, 2, true);
        this.badgeView = view.findViewById(R.id.badge);
    }
}
