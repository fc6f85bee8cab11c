package app.di;

/** Where a Pro offer is shown, so the purchase screen knows what led to it. */
public enum PromoAnchor {
    /** The promo row at the bottom of the home-widget sheet. */
    BOTTOM_HSI,
    /** The weather switch of the home-widget sheet, tapped without Pro. */
    WEATHER,
    /** The battery switch of the home-widget sheet, tapped without Pro. */
    BATTERY,
    /** The Pro row of the root settings screen. */
    SETTINGS,
    /** A locked feature's sheet (the icon assistant's) that previews the feature. */
    FEATURE_PREVIEW
}
