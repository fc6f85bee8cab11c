package app.di;

/** The list of home-screen tiles, as the holder of one of its tiles (TileViewHolder) knows it. */
public interface TileHost {
}
