package app.di;

import android.view.ViewParent;
import android.view.ViewGroup;

/**
 * End action of PreferencesScreenController.animateOut(): once the page has faded out, it is
 * removed from the host container. The second argument is the compiled lambda's case number.
 */
public final class AnimateOutEnd implements Runnable {
    public final PreferencesScreenController controller;
    public final int caseId;

    public AnimateOutEnd(PreferencesScreenController controller, int caseId) {
        this.controller = controller;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        ViewParent parent = controller.contentView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(controller.contentView);
        }
    }
}
