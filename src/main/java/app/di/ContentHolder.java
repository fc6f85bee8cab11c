package app.di;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/** The text views of a notification tile: header, title, body and the " • time" sub text. */
public class ContentHolder {
    public final TextView headerView;
    public final TextView titleView;
    public final AppCompatTextView bodyView;
    public final TextView subTextView;

    public ContentHolder(TextView headerView, TextView titleView, AppCompatTextView bodyView, TextView subTextView) {
        this.headerView = headerView;
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.subTextView = subTextView;
    }
}
