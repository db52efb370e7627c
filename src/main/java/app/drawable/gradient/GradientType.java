package app.drawable.gradient;

/**
 * Defines the gradient types.
 */
public final class GradientType {
    /**
     * Constant for the linear gradient type. This gradient style interpolates colors
     * along a line.
     */
    public static final int LINEAR = 0;
    /**
     * Constant for the radial gradient type. This gradient style interpolates colors
     * from a center point to the outside of a circle.
     */
    public static final int RADIAL = 1;
    /**
     * Constant for the sweep gradient type. This gradient style interpolates colors
     * around a center point.
     */
    public static final int SWEEP = 2;
}
