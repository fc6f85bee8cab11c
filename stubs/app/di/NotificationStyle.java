// Stand-in for androidx.core's NotificationCompat.Style as the copied NotificationBuilder uses it
// (the library's Style binds only to its own NotificationCompat.Builder): a style linked to the
// builder, which applies itself to the platform builder and writes its extras after the build.
package app.di;

import android.os.Bundle;

public abstract class NotificationStyle {
    public NotificationBuilder builder;

    public abstract void apply(NotificationCompose compose);

    public abstract void addExtras(Bundle extras);
}
