package app.di;

import android.view.View;
import android.widget.TextView;

/** The holder of a text row of the main list (view type 22): its text view is the row's android.R.id.text1. */
public class TextItemViewHolder extends ItemViewHolder {
    public final TextView textView;

    public TextItemViewHolder(View itemView) {
        super(itemView);
        this.textView = itemView.findViewById(android.R.id.text1);
    }
}
