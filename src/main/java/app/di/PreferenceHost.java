package app.di;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What a PreferencesScreenController is hosted by: the activity it inflates with, the container its
 * page is added to, and the dispatcher that opens a sub-page.
 */
public interface PreferenceHost {
    Activity getContext();

    Dispatcher getDispatcher();

    ViewGroup getContainer();

    /** Opens the page of a settings node (a sub-screen chosen on the current page). */
    interface Dispatcher {
        void dispatch(PreferencesScreenController.PreferenceNode node);
    }
}
