package app.di;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the messages of a MessagingStyle notification from its "android.messages" extra, the
 * bundles Notification.MessagingStyle writes: "text", "time", and the sender as "sender_person"
 * (a platform Person), "person" (an AndroidX Person bundle) or a bare "sender" name.
 */
public final class NotificationMessages {
    private NotificationMessages() {}

    public static List<NotificationCompat.MessagingStyle.Message> fromBundles(Parcelable[] bundles) {
        List<NotificationCompat.MessagingStyle.Message> messages = new ArrayList<>(bundles.length);
        for (Parcelable parcelable : bundles) {
            if (!(parcelable instanceof Bundle)) {
                continue;
            }
            Bundle bundle = (Bundle) parcelable;
            if (!bundle.containsKey("text") || !bundle.containsKey("time")) {
                continue;
            }
            messages.add(new NotificationCompat.MessagingStyle.Message(bundle.getCharSequence("text"), bundle.getLong("time"), senderOf(bundle)));
        }
        return messages;
    }

    private static Person senderOf(Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 28) {
            Parcelable platformPerson = bundle.getParcelable("sender_person");
            if (platformPerson instanceof android.app.Person) {
                return Person.fromAndroidPerson((android.app.Person) platformPerson);
            }
        }
        Bundle person = bundle.getBundle("person");
        if (person != null) {
            return Person.fromBundle(person);
        }
        CharSequence name = bundle.getCharSequence("sender");
        return name != null ? new Person.Builder().setName(name).build() : null;
    }
}
