package app.di;

/**
 * The Pro purchase model: the state of the user's Pro licence and products, handed to every
 * settings component (SettingsComponent.purchaseModel). Members are added as their callers return.
 */
public interface LlmClient {
}
