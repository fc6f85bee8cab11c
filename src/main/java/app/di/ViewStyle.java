package app.di;

/** How large the widget picker draws previews: the factor applied to a provider's minimum size. */
public final class ViewStyle {
    public final float scale;

    public ViewStyle(float scale) {
        this.scale = scale;
    }
}
