package app.di;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * A Lottie shape model that makes its drawing content for a layer of the drawable (Lottie's
 * ContentModel, in the form without the composition argument).
 */
public interface ContentModel {
    Content toContent(LottieDrawable drawable, BaseLayer layer);
}
