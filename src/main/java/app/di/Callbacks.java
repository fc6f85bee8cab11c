package app.di;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Default callbacks for optional lambda parameters. */
public final class Callbacks {
    private Callbacks() {}

    /**
     * Leaves the animation view as it is. One shared instance, so entries built with the default
     * callback stay equal to each other.
     */
    public static final Function1<LottieAnimationView, Unit> DEFAULT = view -> Unit.INSTANCE;
}
