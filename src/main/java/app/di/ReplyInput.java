package app.di;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The reply action of a notification with its RemoteInput: the quick-reply choices the app offers,
 * and the sending of a reply text through the action's PendingIntent.
 */
public final class ReplyInput {
    public final NotificationAction action;
    public final RemoteInput remoteInput;
    public final List<CharSequence> choices;

    public ReplyInput(NotificationAction action) {
        this.action = action;
        this.remoteInput = action.remoteInput;
        CharSequence[] offered = remoteInput != null ? remoteInput.getChoices() : null;
        List<CharSequence> list = new ArrayList<>();
        if (offered != null) {
            Collections.addAll(list, offered);
        }
        this.choices = list;
    }

    /**
     * Puts the text under the input's result key and fires the action's intent with it. False when
     * there is nothing to send or the app cancelled the intent.
     */
    public boolean send(Context context, CharSequence text) {
        PendingIntent intent = action.intent;
        if (remoteInput == null || intent == null || text == null || text.length() == 0) {
            return false;
        }
        Intent fillIn = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle results = new Bundle();
        results.putCharSequence(remoteInput.getResultKey(), text);
        RemoteInput.addResultsToIntent(action.action.getRemoteInputs(), fillIn, results);
        try {
            intent.send(context, 0, fillIn);
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }
}
