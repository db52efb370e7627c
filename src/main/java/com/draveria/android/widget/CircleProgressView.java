/*
 * Draws a determinate ProgressBar with a maximum of 100 as a ring. onDraw paints a faint full
 * circle, then an accent arc from the top whose sweep is the progress share of 360 degrees.
 * setData clamps its input and asks for a redraw.
 */
package com.draveria.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

/**
 * A ring that shows a percentage (0-100): a grey track with the done part drawn over it.
 */
public class CircleProgressView extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setIndeterminate(false);
        setMax(100);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Shows the percentage done, 0 to 100. */
    public void setData(int percent) {
        // Out-of-range input is clamped: 150 shows as 100 and -5 as 0.
        setProgress(Math.max(0, Math.min(100, percent)));
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the oval is inset by that much. For
        // example, a 100x100 view gives a stroke of 10 and an oval from 10 to 90.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#55FFFFFF"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#AF81FE"));
        // An angle of -90 starts at the top and the sweep runs clockwise. For example, a progress
        // of 25 with a max of 100 gives 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * getProgress() / getMax(), false, paint);
    }
}
