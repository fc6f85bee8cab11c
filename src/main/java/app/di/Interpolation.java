package app.di;

/** The linear mix DrawableUtils blends colour channels with. */
public final class Interpolation {
    private Interpolation() {
    }

    /**
     * (to - from) * fraction + base; DrawableUtils passes from as base, which gives the value at fraction of the
     * way from from to to.
     */
    public static float mix(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }
}
