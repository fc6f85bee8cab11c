// Stand-in for Lottie's animation view as the copied TaskCallable reads it: Lottie keeps whether the view caches
// its compositions in a private field, so this view (a Lottie view) keeps the setting where the copy reads it.
package app.di.lib;

import android.content.Context;

public class LottieAnimationView extends com.airbnb.lottie.LottieAnimationView {
    public boolean cacheComposition = true;

    public LottieAnimationView(Context context) {
        super(context);
    }

    @Override
    public void setCacheComposition(boolean cacheComposition) {
        super.setCacheComposition(cacheComposition);
        this.cacheComposition = cacheComposition;
    }
}
