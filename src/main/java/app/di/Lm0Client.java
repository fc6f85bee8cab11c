package app.di;

/**
 * The Pro purchase UI manager: shows the purchase screens for the settings components
 * (SettingsComponent.purchaseUiManager). Members are added as their callers return.
 */
public interface Lm0Client {
}
