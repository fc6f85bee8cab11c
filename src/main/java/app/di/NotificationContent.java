/*
 * Turns a posted notification's extras into the app label, title, body text and optional display
 * time used to show it. The constructor does all the work in one pass. It resolves the app label
 * from the embedded ApplicationInfo and drops a title equal to that label. It then builds the body
 * according to the notification's style template. Messaging notifications show only the newest
 * message, prefixed by its sender, inbox notifications show the main text followed by their lines,
 * and any other style shows the main text alone.
 */
package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import java.util.List;
import java.util.NoSuchElementException;

public final class NotificationContent {

    public CharSequence subText;

    public String tag;

    public final CharSequence appName;

    public final CharSequence text;

    public final NotificationTime timestamp;

    public final CharSequence title;

    public NotificationContent(NotificationItem item) {
        Bundle extras = item.extras;

        Context context = item.context;
        long when = item.notification.when;

        CharSequence title = null;
        // The android.appInfo key is used when present, and the rebuild key only when it is
        // absent; if the chosen key holds no value, appName stays null.
        String key = extras.containsKey("android.appInfo") ? "android.appInfo" : "android.rebuild.applicationInfo";
        Object appInfo = extras.getParcelable(key);

        if (appInfo == null) {
            appName = null;
        } else {
            appName = context.getPackageManager().getApplicationLabel((ApplicationInfo) appInfo).toString();
        }

        String template = item.template;

        title = extras.getCharSequence("android.title");
        if (title != null) {
            // A title that merely repeats the app label is dropped, leaving title null.
            if (BooleanUtils.areEqual(title, appName)) {
                title = null;
            }
        }

        StringBuilder text = new StringBuilder();

        // Messaging style is handled only when BuildFlags.isConversationsSupported is set;
        // otherwise such notifications fall through to the last branch and use plain text.
        if (BuildFlags.isConversationsSupported && BooleanUtils.areEqual(template, "android.app.Notification$MessagingStyle")) {
            Parcelable[] messageArray = extras.getParcelableArray("android.messages");
            if (messageArray != null) {
                List<NotificationCompat.MessagingStyle.Message> messages = NotificationMessages.fromBundles(messageArray);

                if (!messages.isEmpty()) {

                    // Only the newest message becomes the body, so messages from sender A and then
                    // sender B leave B's message.
                    NotificationCompat.MessagingStyle.Message lastMessage = (NotificationCompat.MessagingStyle.Message) CollectionUtils.last(messages);

                    Person sender = lastMessage.getPerson();

                    CharSequence senderName = null;
                    if (sender != null) {
                        senderName = sender.getName();
                    }

                    CharSequence conversationTitle = extras.getCharSequence("android.conversationTitle");

                    // A non-empty conversation title replaces the title, including one that was
                    // cleared by the app-label check.
                    if (conversationTitle != null && conversationTitle.length() != 0) {
                        title = conversationTitle;
                    }

                    // The sender prefix is skipped when the name is missing, empty or equal to the
                    // title. For example, sender X in a group titled Y with text hi gives "X: hi",
                    // while a chat titled X gives just "hi".
                    if (senderName == null || senderName.length() == 0 || BooleanUtils.areEqual(title, senderName)) {
                    } else {
                        text.append(senderName);
                        text.append(": ");
                    }

                    text.append(lastMessage.getText());
                }
            }
        } else if (BooleanUtils.areEqual(template, "android.app.Notification$InboxStyle")) {
            appendPlainText(extras, text);

            CharSequence[] lines = extras.getCharSequenceArray("android.textLines");

            // Null and zero-length line arrays both leave only the main text.
            boolean isEmptyLines = (lines != null && lines.length != 0) ? false : true;

            if (!isEmptyLines) {
                CharSequence shownLines;
                // For this one package only the last inbox line is kept; every other package gets
                // all lines joined by newlines, so lines a and b give "a\nb".
                if (BooleanUtils.areEqual(item.getPackageName(), "com.whatsapp")) {
                    if (lines.length == 0) {
                        throw new NoSuchElementException("Array is empty.");
                    }
                    shownLines = lines[lines.length - 1];
                } else {
                    shownLines = TextUtils.join("\n", lines);
                }
                text.append(shownLines);
            }
        } else {
            appendPlainText(extras, text);
        }

        this.title = title;
        // The text is an empty string, not null, when no branch appended anything.
        this.text = text.toString();

        NotificationTime time = null;
        // A time is built only when the notification asks to show it and has a nonzero when value;
        // otherwise timestamp is null.
        if (extras.getBoolean("android.showWhen")) {
            if (when != 0L) {
                time = new NotificationTime(item.context, when, false, false, 12);
            }
        }

        this.timestamp = time;
    }

    /**
     * Appends the android.text extra plus a trailing newline, and nothing when it is null or
     * empty, so plain-style bodies end with a newline.
     */
    public final void appendPlainText(Bundle extras, StringBuilder text) {
        CharSequence plainText = extras.getCharSequence("android.text");
        if (plainText != null && plainText.length() != 0) {
            text.append(plainText);
            text.append('\n');
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = MiscUtils.newBuilder("Cnc(an=");

        CharSequence maskedAppName = this.appName;

        // Only whether an app name exists shows in the output: its value is printed as asterisks,
        // and the title is printed as asterisks in every case.
        if (maskedAppName != null) {

            maskedAppName = "***";

        } else {
            maskedAppName = null;
        }
        builder.append(maskedAppName).append(", tc=");
        String.valueOf(this.title);
        builder.append("***");
        return builder.toString();
    }
}
