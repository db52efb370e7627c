package app.drawable.gradient;

/**
 * Defines the shape types.
 */
public final class ShapeType {
    /**
     * Constant for the shape type that depicts a rectangle.
     */
    public static final int RECTANGLE = 0;
    /**
     * Constant for the shape type that depicts an oval / circle.
     */
    public static final int OVAL = 1;
    /**
     * Constant for the shape type that depicts a line.
     */
    public static final int ROUND_LINE = 2;
    /**
     * Constant for the shape type that depicts a ring.
     */
    public static final int RING = 3;
}
