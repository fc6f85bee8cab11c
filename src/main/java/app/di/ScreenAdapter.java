package app.di;

import androidx.recyclerview.widget.RecyclerView;

/** The adapter of a screen's list, which the screen keeps (ScreenCallbacks). */
public abstract class ScreenAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
