/*
 * Builds the component name of WorkManager's SystemJobService for this app, used when converting
 * work into platform jobs. TAG is the prefixed logger tag for those conversions.
 */
package app.di;

import androidx.work.Logger;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public class SystemJobComponent {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final ComponentName serviceComponent;

    public SystemJobComponent(Context context) {
        super();
        // The application context gives the same package name without holding on to a
        // shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        this.serviceComponent = new ComponentName(applicationContext, SystemJobService.class);
    }
}
