/*
 * Holds the shareable configuration of a gradient drawable as a Drawable.ConstantState: public
 * fields for shape, colors, corner radii, size, insets, stroke and ring geometry, plus a cached
 * opaque flag. The setters for alpha mode, corners, colors, gradient origin and gradient size call
 * updateOpaque afterwards so that opaque stays in step with those fields, while the other setters
 * and direct field writes leave opaque as it was. The copy constructor duplicates another state,
 * cloning the colors, stops and corner-radii arrays and the padding Rect so the copy can be edited
 * on its own, and both newDrawable overloads wrap this state in a GradientDrawable.
 */
package app.drawable.gradient;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class GradientState extends Drawable.ConstantState {
    /**
     * Reported back unchanged by getChangingConfigurations.
     */
    public int changingConfigurations;
    public int[] gradientColors;

    /**
     * Any nonzero value makes updateOpaque report the drawable as not opaque, whatever the colors
     * are.
     */
    public int alphaMode = 0;
    public int alpha = 0;

    public GradientOrientation orientation = GradientOrientation.TOP_BOTTOM;

    public int[] colors;
    public float[] gradientRadii;
    public float[] gradientStops;
    public float[] cornerRadii;
    public Rect padding;

    public int shapeType;

    // width and height, -1 when unset
    public int width = -1;
    public int height = -1;
    public int gradientOriginX = -1;
    public int gradientOriginY;
    public float gradientWidth;
    public float gradientHeight;
    public float cornerRadius;

    public int insetLeft;
    public int insetRight;
    public int insetBottom;

    public boolean hasSolidColor;
    public int solidColor;

    public float innerRadius;

    public float thickness;

    public int strokeWidth;
    public int strokeColor;

    public float centerX = 0.5f; // relative coordinates
    public float centerY = 0.5f;
    public float ringRadius = 0.5f;

    public boolean dither;

    public boolean visible;

    /** Whether the Drawable, as configured, is opaque. */
    public boolean opaque;

    public GradientState() {}

    /**
     * Primitive fields are copied by value, while the colors, gradientStops and cornerRadii arrays
     * and the padding Rect are duplicated only when the source holds one, so a null in the source
     * stays null here and later writes to the copy's arrays do not reach the source.
     */
    public GradientState(GradientState st) {
        changingConfigurations = st.changingConfigurations;
        alphaMode = st.alphaMode;
        alpha = st.alpha;

        orientation = st.orientation;

        if (st.colors != null) {
            colors = st.colors.clone();
        }
        if (st.gradientStops != null) {
            gradientStops = st.gradientStops.clone();
        }

        hasSolidColor = st.hasSolidColor;
        solidColor = st.solidColor;

        gradientOriginX = st.gradientOriginX;
        gradientOriginY = st.gradientOriginY;
        gradientWidth = st.gradientWidth;
        gradientHeight = st.gradientHeight;

        cornerRadius = st.cornerRadius;
        if (st.cornerRadii != null) {
            cornerRadii = st.cornerRadii.clone();
        }
        if (st.padding != null) {
            // Builds a new Rect holding the same edges rather than sharing the source's Rect.
            padding = new Rect(st.padding);
        }

        width = st.width;
        height = st.height;
        innerRadius = st.innerRadius;
        thickness = st.thickness;
        strokeColor = st.strokeColor;
        strokeWidth = st.strokeWidth;
        centerX = st.centerX;
        centerY = st.centerY;
        ringRadius = st.ringRadius;

        dither = st.dither;

        visible = st.visible;
        opaque = st.opaque;

        shapeType = st.shapeType;

        insetLeft = st.insetLeft;
        insetRight = st.insetRight;
        insetBottom = st.insetBottom;
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }

    /**
     * Each call creates a new GradientDrawable and passes it this same state object.
     */
    @Override
    public Drawable newDrawable() {
        return new GradientDrawable(this);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new GradientDrawable(this);
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setGradientSize(int gradientWidth, int gradientHeight, float gradientOriginX,
      float gradientOriginY) {
        this.gradientOriginX = gradientWidth;
        this.gradientOriginY = gradientHeight;
        this.gradientWidth = gradientOriginX;
        this.gradientHeight = gradientOriginY;

        updateOpaque();
    }

    /**
     * A negative radius is clamped, so -3 is stored as 0; clearing cornerRadii leaves the single
     * radius as the only corner setting.
     */
    public void setCornerRadius(float cornerRadius) {
        if (cornerRadius < 0) {
            cornerRadius = 0;
        }
        this.cornerRadius = cornerRadius;
        this.cornerRadii = null;

        updateOpaque();
    }

    /**
     * The array is kept by reference, not copied; passing null also resets cornerRadius to 0, so
     * both corner settings end up unset.
     */
    public void setCornerRadii(float[] cornerRadii) {
        this.cornerRadii = cornerRadii;
        if (cornerRadii == null) {
            this.cornerRadius = 0.0f;
        }

        updateOpaque();
    }

    public void setInsetLeft(int insetLeft) {
        this.insetLeft = insetLeft;
    }

    public void setInsetRight(int insetRight) {
        this.insetRight = insetRight;
    }

    public void setInsetBottom(int insetBottom) {
        this.insetBottom = insetBottom;
    }

    /**
     * Sets the solid-color flag and drops the color array, so updateOpaque looks only at
     * solidColor.
     */
    public void setSolidColor(int argb) {
        hasSolidColor = true;
        solidColor = argb;
        colors = null;

        updateOpaque();
    }

    public void setGradientOrigin(int gradientOriginX, int gradientOriginY) {
        this.gradientOriginX = gradientOriginX;
        this.gradientOriginY = gradientOriginY;

        updateOpaque();
    }

    /**
     * solidColor keeps its old value but is ignored once hasSolidColor is false.
     */
    public void setColors(int[] colors) {
        hasSolidColor = false;

        this.colors = colors;

        updateOpaque();
    }

    /**
     * Tests run in a fixed order and the first failing test decides: alpha mode, then corners,
     * then colors. For example, colors {0xFF0000FF, 0x80FFFFFF} give false because the second
     * alpha byte is 0x80, and a null colors array with no solid color leaves allOpaque true.
     */
    private void updateOpaque() {
        if (alphaMode != 0) {
            opaque = false;
            return;
        }

        // Rounded corners leave part of the bounds unpainted.
        if (cornerRadius > 0.0f || cornerRadii != null) {
            opaque = false;
            return;
        }

        if (gradientOriginX > 0 && !isOpaque(gradientOriginY)) {
            opaque = false;
            return;
        }

        if (hasSolidColor) {
            opaque = isOpaque(solidColor);
        } else {
            boolean allOpaque = true;
            if (colors != null) {
                for (int color : colors) {
                    if (!isOpaque(color)) {
                        allOpaque = false;
                        break;
                    }
                }
            }

            opaque = allOpaque;
        }
    }

    /**
     * The arithmetic shift sign-extends, so the mask is needed to isolate the top byte: 0xFF112233
     * >> 24 is -1, masked to 255, giving true, while 0x7F112233 yields 127, giving false.
     */
    private static boolean isOpaque(int color) {
        return ((color >> 24) & 0xff) == 0xff;
    }

    /**
     * Does not call updateOpaque, so opaque is unaffected by size.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public void setRingRadius(float r) {
        ringRadius = r;
    }

    /**
     * Recomputes opaque because a nonzero mode forces it to false.
     */
    public void setAlphaMode(int alphaMode) {
        this.alphaMode = alphaMode;

        updateOpaque();
    }

    /**
     * Unlike setAlphaMode, this leaves opaque untouched.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
