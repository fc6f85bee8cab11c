package dralalio.launcher.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import dralalio.launcher.R;

/** The close button of a popup or dialog: a clickable icon whose click handler dismisses it. */
public final class DialogDismissView extends AppCompatImageView {
    public DialogDismissView(Context context, AttributeSet attributes) {
        super(context, attributes);
        setImageResource(R.drawable.ic_reply_send);
        setScaleType(ScaleType.CENTER);
        setClickable(true);
        setContentDescription(context.getString(android.R.string.cancel));
    }
}
