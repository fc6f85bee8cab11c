package app.di;

import android.content.Context;
import android.view.View;

import com.google.android.material.chip.Chip;

import dralalio.launcher.R;

/** A quick-reply choice chip: a click sends the chip's text as the reply. */
public final class ChoiceClickListener implements View.OnClickListener {
    public final NotificationAccess notificationAccess;
    public final ReplyInput replyInput;
    public final Chip chip;

    /** mask is Kotlin's default-argument mask; no argument here has a default. */
    public ChoiceClickListener(NotificationAccess notificationAccess, ReplyInput replyInput, Chip chip, int mask) {
        this.notificationAccess = notificationAccess;
        this.replyInput = replyInput;
        this.chip = chip;
    }

    @Override
    public void onClick(View view) {
        Context context = chip.getContext();
        if (!replyInput.send(context, chip.getText())) {
            ToastUtils.showToast(context, R.string.error_unknown, context, 0);
        }
    }
}
