package app.di;

import dralalio.launcher.R;

/**
 * The icon shape row of the look settings: the stored shape (ShapeSettings) and the name shown for
 * each shape value (1 system, 2 circle, 3 squircle, 4 rounded square).
 */
public final class ShapeResolver {
    public final ShapeSettings shapeSetting;
    /** The service ShapeResolverFactory, its Koin definition, builds it with. */
    public final ServiceTypes.Service service;

    public ShapeResolver(ShapeSettings shapeSetting) {
        this(null, shapeSetting);
    }

    public ShapeResolver(ServiceTypes.Service service, ShapeSettings shapeSetting) {
        this.service = service;
        this.shapeSetting = shapeSetting;
    }

    /** The shape values in the order the shape sheet lists them. */
    public static final int[] SHAPES = {1, 2, 3, 4};

    /** The name of a shape value; an unknown value reads as the system shape, which it falls back to. */
    public int summaryFor(int shape) {
        switch (shape) {
            case 2:
                return R.string.icon_shape_circle;
            case 3:
                return R.string.icon_shape_squircle;
            case 4:
                return R.string.icon_shape_rounded_square;
            default:
                return R.string.icon_shape_system;
        }
    }
}
