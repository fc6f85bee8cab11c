package app.di;

/**
 * Single method mapping a layer and its host to Content.
 */
public interface RequestHandler2 {
    Content resolve(AnimationHost drawable, BaseLayer layer);
}
