package app.di;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Single method mapping a layer and its host to Content.
 */
public interface RequestHandler2 {
    Content resolve(LottieDrawable drawable, BaseLayer layer);
}
