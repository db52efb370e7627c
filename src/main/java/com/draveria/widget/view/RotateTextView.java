/*
 * Draws its text rotated about the view's centre and sizes itself to fit the rotated text.
 * onMeasure caches a width and height, taking EXACTLY specs as given and otherwise deriving them
 * from text bounds and font metrics, swapped when the angle is not a multiple of 180; onDraw
 * centres the text in that box. The cache is cleared when the text changes or setDegrees runs.
 */
package com.draveria.widget.view;

import widget.library.resources.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可旋转的TextView
 */
public class RotateTextView extends AppCompatTextView {

    private static final int DEFAULT_DEGREE = 0;

    private static final int DEFAULT_LAYOUT_HEIGHT = 0;

    // 旋转角度
    private int degrees;
    // 布局高度
    private int layoutHeight;

    // 文字矩形
    private final Rect textBounds = new Rect();

    /**
     * Cached width where 0 means not computed; once set it is reused on later measure passes until
     * resetCachedSize clears it.
     */
    private int cachedWidth;

    private int cachedHeight;

    /**
     * Set in onMeasure and read in onDraw to place the baseline, so a draw before the first
     * measure uses 0.
     */
    private float textHeight;

    private final float unitScale = 1;

    // 上次测量的文本
    private String lastText = "";

    /**
     * No attributes are read here, so gravity is not set and degrees stays 0.
     */
    public RotateTextView(Context context) {
        super(context, null);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);

        setGravity(Gravity.CENTER);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);

        degrees = typedArray.getInt(R.styleable.RotateTextView_degree, DEFAULT_DEGREE);
        layoutHeight = typedArray.getInt(R.styleable.RotateTextView_layoutHeight, DEFAULT_LAYOUT_HEIGHT);
        typedArray.recycle();
    }

    public void resetCachedSize() {
        cachedWidth = 0;
        cachedHeight = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // 绕中心旋转，然后平移到中心绘制
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        String text = getText().toString();

        // Rotating before translating puts the new origin at the centre in rotated coordinates,
        // and the text is drawn left-shifted by half its bounds width.
        canvas.rotate(degrees, getWidth() / 2F,
                getHeight() / 2F);
        canvas.translate(getWidth() / 2F,
                getHeight() / 2F);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // With ascent -30 and descent 8, textHeight is 22 and the baseline sits 11 pixels below
        // centre.
        canvas.drawText(text, -textBounds.width() / 2F, (textHeight * unitScale) / 2F, textPaint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 文本变化时重置缓存的尺寸
        if (lastText != null && !lastText.contentEquals(getText())) {
            lastText = getText().toString();
            resetCachedSize();
        }

        // An EXACTLY spec fixes that side to the parent's size; other modes fall through to the
        // text-derived size below.
        if (cachedWidth == 0 && View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            cachedWidth = getMeasuredWidth();
        }
        if (cachedHeight == 0 && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            cachedHeight = getMeasuredHeight();
        }

        TextPaint textPaint = getPaint();
        String text = getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // 文字高度
        textHeight = (int) Math.abs(fontMetrics.descent + fontMetrics.ascent);
        // Only angles like 0, 180 or 360 keep the box horizontal; any other, even 45, swaps it, so
        // bounds width 100 and textHeight 22 at 90 degrees give 22 by 108.
        if (degrees % 180 == 0) {
            if (cachedWidth == 0) {
                cachedWidth = textBounds.width() + 8;
            }

            if (cachedHeight == 0) {
                cachedHeight = (int) (textHeight / unitScale);
            }
        } else {
            if (cachedWidth == 0) {
                cachedWidth = (int) (textHeight / unitScale);
            }

            if (cachedHeight == 0) {
                cachedHeight = textBounds.width() + 8;
            }
        }
        setMeasuredDimension(cachedWidth, cachedHeight);
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
        resetCachedSize();
        // requestLayout re-runs onMeasure on the cleared cache so the box can swap, and invalidate
        // redraws at the new angle.
        requestLayout();
        invalidate();
    }
}
