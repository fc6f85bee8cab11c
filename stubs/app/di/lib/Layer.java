// Stand-in for Lottie's layer model as the copied SolidLayer (Lottie's solid-colour layer) reads it: Lottie keeps
// the solid colour and size private; this model holds them and the layer's transform.
package app.di.lib;

import com.airbnb.lottie.model.animatable.AnimatableTransform;

public final class Layer {
    public final AnimatableTransform transform;
    public final int solidWidth;
    public final int solidHeight;
    public final int solidColor;

    public Layer(AnimatableTransform transform, int solidWidth, int solidHeight, int solidColor) {
        this.transform = transform;
        this.solidWidth = solidWidth;
        this.solidHeight = solidHeight;
        this.solidColor = solidColor;
    }
}
