/*
 * Draws an ImageView's drawable clipped to a circle (shapeType 1) or a rounded rectangle
 * (shapeType 2), with a press shade and a stroked border on top. shapeType 0 falls back to the
 * normal ImageView drawing. initAttributes sets defaults and overrides them from XML attributes.
 * onSizeChanged caches the view size that the circle and overlay geometry use. On each draw the
 * drawable becomes a bitmap that is stretched to the view and composited with SRC_IN over a white
 * mask in an offscreen layer. The press overlay and then the border are painted over it.
 */
package com.draveria.widget.view;

import widget.library.resources.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MLImageView extends AppCompatImageView {
    /* 绘制材质 */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /* 形状 */
    private final static int SHAPE_CIRCLE = 1;
    /* 边框颜色 */
    private int borderColor;
    /* 边框大小 */
    private int borderWidth;
    /* 透明度 */
    private int pressAlpha;
    /* 颜色 */
    private int pressColor;
    /* 控件高度 */
    private int viewHeight;
    /* 控件宽度 */
    private int viewWidth;
    /* 圆角半径 */
    private int cornerRadius;
    /* 按下画笔 */
    private Paint pressPaint;
    /* 形状类型 */
    private int shapeType;

    public MLImageView(Context context) {
        super(context);
        // With no AttributeSet, only the hard-coded defaults apply.
        initAttributes(context, null);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化所有变量
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // The border width default is in raw pixels, while an XML value is a dimension converted
        // to pixels.
        borderWidth = 6;
        borderColor = 0xDDFFFFFF;
        // Used as a Paint alpha, 0 to 255. It replaces the alpha carried by pressColor.
        pressAlpha = 66;
        pressColor = 0x42000000;
        cornerRadius = 16;
        // The default shape is the rounded rectangle.
        shapeType = 2;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MLImageView);
            borderColor = typedArray.getColor(R.styleable.MLImageView_ml_border_color, borderColor);
            borderWidth = typedArray.getDimensionPixelOffset(R.styleable.MLImageView_ml_border_width, borderWidth);
            pressAlpha = typedArray.getInteger(R.styleable.MLImageView_ml_press_alpha, pressAlpha);
            pressColor = typedArray.getColor(R.styleable.MLImageView_ml_press_color, pressColor);
            cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.MLImageView_ml_radius, cornerRadius);
            shapeType = typedArray.getInteger(R.styleable.MLImageView_ml_shape_type, shapeType);
            typedArray.recycle();
        }
        pressPaint = new Paint();
        pressPaint.setAntiAlias(true);
        pressPaint.setStyle(Paint.Style.FILL);
        pressPaint.setColor(pressColor);
        // The overlay starts fully transparent; drawPressOverlay gives it pressAlpha while pressed.
        pressPaint.setAlpha(0);
        // setFlags replaces the paint's flag set, leaving only anti-aliasing.
        pressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // A clickable view enters the pressed state on touch, and drawPressOverlay reads that
        // state through isPressed.
        this.setClickable(true);
        this.setDrawingCacheEnabled(true);
        // Ensures onDraw is called for this view.
        this.setWillNotDraw(false);
    }

    /**
     * 绘制形状
     *
     * @param canvas canvas
     * @param bitmap bitmap
     */
    private void drawMaskedBitmap(Canvas canvas, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Paint maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // The offscreen layer makes SRC_IN compare the bitmap against the mask alone, not against
        // content already on the canvas.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        if (shapeType == SHAPE_CIRCLE) {
            // Only the width sets the radius, so the circle fits the width and sits 1 px inside
            // it.
            canvas.drawCircle(((float) viewWidth) / 2, (float) viewHeight / 2, ((float) viewWidth) / 2 - 1, maskPaint);
        } else if (shapeType == 2) {
            RectF rectF = new RectF(1, 1, getWidth() - 1, getHeight() - 1);
            canvas.drawRoundRect(rectF, cornerRadius + 1, cornerRadius + 1, maskPaint);
        }
        // The xfermode is set only after the mask is drawn, so the mask paints normally and the
        // bitmap keeps only pixels inside it.
        maskPaint.setXfermode(xfermode);
        // Each axis is scaled on its own, so the aspect ratio is not kept. A 50x100 bitmap in a
        // 200x200 view scales by 4 and 2.
        float scaleWidth = ((float) getWidth()) / bitmap.getWidth();
        float scaleHeight = ((float) getHeight()) / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // A new scaled bitmap is created on every draw.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        canvas.drawBitmap(scaledBitmap, 0, 0, maskPaint);
        // Composites the masked layer back onto the canvas.
        canvas.restore();
    }

    /**
     * 绘制边框
     *
     * @param canvas canvas
     */
    private void drawBorder(Canvas canvas) {
        // A zero or negative width draws no border.
        if (borderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setAntiAlias(true);
            if (shapeType == SHAPE_CIRCLE) {
                // The radius puts the stroke just inside the edge. For a width of 100 and a border
                // of 6, the radius is 47 and the stroke spans 44 to 50.
                canvas.drawCircle(((float) viewWidth) / 2, ((float) viewHeight) / 2, ((float) (viewWidth - borderWidth)) / 2, borderPaint);
            } else if (shapeType == 2) {
                // Insetting by half the stroke keeps the whole border inside the view.
                RectF rectF = new RectF(borderWidth / 2f, borderWidth / 2f, getWidth() - borderWidth / 2f, getHeight() - borderWidth / 2f);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }

    /**
     * 内容转换成bitmap
     *
     * @param drawable drawable
     * @return 结果
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                // Reuses the drawable's own bitmap without copying it.
                return bitmapDrawable.getBitmap();
            }
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                // A ColorDrawable, or a shape without an intrinsic size, is drawn into a 1x1
                // bitmap. The masking step then scales it to the view.
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            // Bounds follow the bitmap, so a 1x1 bitmap receives just one pixel of the drawable.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            // On an out-of-memory error this returns null, and drawMaskedBitmap then draws
            // nothing.
            return null;
        }
    }

    /**
     * 触摸覆盖
     *
     * @param canvas canvas
     */
    private void drawPressOverlay(Canvas canvas) {
        // Resets the color on every draw because the previous setAlpha overwrote its alpha.
        pressPaint.setColor(pressColor);
        // The overlay is invisible unless the view is pressed.
        pressPaint.setAlpha(isPressed() ? pressAlpha : 0);
        if (shapeType == SHAPE_CIRCLE) {
            // Integer division is used here. For a width of 101, the centre is 50 and the radius
            // 49.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - 1, pressPaint);
        } else if (shapeType == 2) {
            RectF rectF = new RectF(1, 1, viewWidth - 1, viewHeight - 1);
            canvas.drawRoundRect(rectF, cornerRadius + 1, cornerRadius + 1, pressPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Shape 0 skips all masking and draws like a plain ImageView.
        if (shapeType == 0) {
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Before layout the size is zero, and the scale factors in drawMaskedBitmap would then be
        // zero.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The order matters: first the image, then the press shade, with the border on top.
        drawMaskedBitmap(canvas, drawableToBitmap(drawable));
        drawPressOverlay(canvas);
        drawBorder(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // These cached sizes feed the circle and overlay geometry, while other steps call getWidth
        // and getHeight.
        viewWidth = width;
        viewHeight = height;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        // Unlike setBorderColor, this does not request a redraw, so the new width appears at the
        // next draw.
        this.borderWidth = borderWidth;
    }

    public void setPressAlpha(int pressAlpha) {
        this.pressAlpha = pressAlpha;
    }

    public void setPressColor(int pressColor) {
        this.pressColor = pressColor;
    }

    public void setRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    /**
     * 0 gives the plain ImageView, 1 a circle and 2 a rounded rectangle.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }
}
