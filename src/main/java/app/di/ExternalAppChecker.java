package app.di;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the launcher's own page in the app store so the user can rate it (the community screen's
 * rate row).
 */
public final class ExternalAppChecker {

    /**
     * Starts the store page, growing from the tapped view; false when no installed app can show
     * it, so the caller can tell the user.
     */
    public boolean canHandle(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + context.getPackageName()));
        MiscUtils.setSourceBoundsFor(intent, false, 1, view);
        Bundle options = ActivityOptionsHelper.getOptionsForView(view);
        try {
            context.startActivity(intent, options != null ? options : ActivityOptionsHelper.getDefaultOptions(context));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
