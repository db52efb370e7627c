/*
 * Shows the image enlarged while pressed: dispatchSetPressed sets both scale factors to scaleSize
 * on press and back to 1 on release, with scaleSize read from the scaleRatio attribute or left at
 * 1.2 when absent.
 */
package com.draveria.widget.view;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import widget.library.resources.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按下时按比例缩放显示的 ImageView
 */
public final class ScaleImageView extends AppCompatImageView {

    private float scaleSize = 1.2F;

    public ScaleImageView(@NotNull Context context) {
        this(context, null, 0);
    }

    public ScaleImageView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ScaleImageView);
        setScaleSize(typedArray.getFloat(R.styleable.ScaleImageView_scaleRatio, scaleSize));
        typedArray.recycle();
    }

    /**
     * Scaling the view itself leaves its layout size unchanged, so the enlargement is drawn around
     * the view's pivot.
     */
    @Override
    public void dispatchSetPressed(boolean pressed) {
        if (pressed) {
            setScaleX(scaleSize);
            setScaleY(scaleSize);
        } else {
            setScaleX(1F);
            setScaleY(1F);
        }
    }

    /**
     * A new value applies from the next press, since the current scale is not touched here.
     */
    public final void setScaleSize(float size) {
        scaleSize = size;
    }
}
