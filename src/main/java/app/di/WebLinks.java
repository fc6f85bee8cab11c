package app.di;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import dralalio.launcher.R;

/**
 * Opens web links (help pages, privacy policy, terms, press kit) for the settings rows in the
 * browser the user has chosen for them.
 */
public final class WebLinks {
    private WebLinks() {
    }

    /**
     * Starts a VIEW intent for the URL in a new task (the caller may be the application context);
     * when no app can show it, the "app not available" toast appears instead.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent, ActivityOptionsHelper.getDefaultOptions(context));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, R.string.error_app_not_available, context, 0);
        }
    }

    /** The name the recap's "read" button uses for openUrl. */
    public static void dispatch(Context context, String url) {
        openUrl(context, url);
    }
}
