package app.di;

/**
 * The purchase remote config a purchase-flow sheet's owner hands to the sheet (BottomSheet keeps
 * it): whether a free trial is on offer and whether the user already ran one. The no-network sheet
 * reads none of it.
 */
public interface SheetParams extends RemoteConfigSource {
    boolean isFreeTrialAvailable();

    boolean isFreeTrialParticipated();
}
