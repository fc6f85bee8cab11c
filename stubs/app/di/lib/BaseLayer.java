// Stand-in for Lottie's layer base as the copied SolidLayer (Lottie's solid-colour layer) extends it: Lottie's
// constructor is package-private and its transform keeps the opacity private. This base runs the layer's
// transform through Lottie's transform animation, maps the bounds through the parent and layer matrices, and
// leaves the drawing to the layer.
package app.di.lib;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.value.LottieValueCallback;

public abstract class BaseLayer {
    public final Transform transform;
    protected final Matrix boundsMatrix = new Matrix();
    protected final LottieDrawable lottieDrawable;

    public BaseLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.transform = new Transform(layerModel.transform.createAnimation());
    }

    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        transform.applyValueCallback(property, callback);
    }

    /** Empties outBounds and sets boundsMatrix to the parent matrix followed by the layer's transform. */
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
        boundsMatrix.set(parentMatrix);
        boundsMatrix.preConcat(transform.animation.getMatrix());
    }

    public abstract void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    /** The layer's transform animation, with its opacity where the layer reads it. */
    public static final class Transform {
        public final TransformKeyframeAnimation animation;
        public BaseKeyframeAnimation<?, Integer> opacity;

        Transform(TransformKeyframeAnimation animation) {
            this.animation = animation;
            this.opacity = animation.getOpacity();
        }

        /** A callback can replace the opacity animation, so it is read again. */
        public <T> boolean applyValueCallback(T property, LottieValueCallback<T> callback) {
            boolean applied = animation.applyValueCallback(property, callback);
            opacity = animation.getOpacity();
            return applied;
        }
    }
}
