package app.di;

/**
 * A paid feature a dialog can offer a preview of; FeatureStateProvider tells its state.
 */
public enum Feature {
    FEATURE_PREVIEW
}
