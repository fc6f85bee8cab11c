package app.di

/** The colour styles items are drawn with when they do not store their own colour. */
class StylePresets(
    /** The style of view-action shortcuts, which open a popup instead of an app. */
    @JvmField val standard: ColorStyle
)
