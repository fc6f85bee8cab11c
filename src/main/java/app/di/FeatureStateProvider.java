package app.di;

import android.view.View;

/**
 * Tells how a feature is offered to the user: the texts of the button that offers it and what
 * that button starts.
 */
public interface FeatureStateProvider {
    FeatureState getFeatureState(boolean fromSettings, Feature feature);

    interface FeatureState {
        /** Text of the button that offers the feature. */
        CharSequence getTitle();

        /** Secondary text under the button (for example the price); null for none. */
        CharSequence getMessage();

        /** Starts what the button offers (the preview or upgrade screen) from the clicked view. */
        void open(View view);
    }
}
