package app.di;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The views of one notification in the quick-reply popup: the tile texts plus icons, the
 * conversation rows and the row of action and reply chips. key is the notification key bound.
 */
public class PopupHolder extends ContentHolder {
    public Object key;
    public final View rootView;
    public final ImageView iconView;
    public final ImageView largeIconView;
    public final ViewGroup conversationContainer;
    public final ViewGroup replyContainer;

    public PopupHolder(View rootView, TextView headerView, TextView titleView, AppCompatTextView bodyView, TextView subTextView, ImageView iconView, ImageView largeIconView, ViewGroup conversationContainer, ViewGroup replyContainer) {
        super(headerView, titleView, bodyView, subTextView);
        this.rootView = rootView;
        this.iconView = iconView;
        this.largeIconView = largeIconView;
        this.conversationContainer = conversationContainer;
        this.replyContainer = replyContainer;
    }
}
