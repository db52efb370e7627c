/*
 * Shows a row of page-indicator dots that follows a ViewPager. The constructor reads the styled
 * attributes and turns any supplied drawables into bitmaps. When a drawable is missing, it draws a
 * circle in the normal or select color instead, and the normal bitmap then fixes the size of every
 * item. bindViewPager or setViewPager registers this view as a page-change listener and stores the
 * page count. The child ImageViews are created on the first draw that finds none, and later page
 * selections swap their bitmaps. Every pager callback is also forwarded to an optional
 * IndicatorPageListener.
 */
package com.draveria.widget.view;

import widget.library.resources.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class IndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener{

    // page count
    private int pageCount = 0;

    // normal bitmap
    private Bitmap normalBitmap;

    // indicate item select bitmap
    private Bitmap selectBitmap;

    /**
     * Optional receiver of the forwarded pager callbacks. While it is null, callbacks only update
     * the dots.
     */
    private IndicatorPageListener pageListener;

    // indicate item normal color
    private int normalColor;

    // indicate item select color
    private int selectColor;

    // interval
    private int indicatorInterval;

    // indicate item radius
    private int indicatorRadius;

    /**
     * Position marked as selected when the children are first built. Only bindViewPager sets it,
     * and onPageSelected leaves it unchanged.
     */
    private int currentPosition = 0;

    /**
     * Copied from the normal bitmap in initBitmaps and used by onMeasure for the wrap-content
     * size.
     */
    private int indicatorWidth;

    private int indicatorHeight;

    /**
     * viewPager
     */
    private ViewPager viewPager;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        // Read as a plain integer, not a dimension, so the default of 6 means 6 pixels and a 12x12
        // fallback dot.
        indicatorRadius = array.getInteger(R.styleable.IndicatorView_indicatorRadius, 6);
        // A missing drawable stays null here so that initBitmaps can draw a circle. The radius is
        // read first because drawableToBitmap uses it for unsized drawables.
        normalBitmap = drawableToBitmap(array.getDrawable(R.styleable.IndicatorView_indicatorNormalDrawable));
        selectBitmap = drawableToBitmap(array.getDrawable(R.styleable.IndicatorView_indicatorSelectDrawable));
        indicatorInterval = array.getDimensionPixelOffset(R.styleable.IndicatorView_indicatorInterval, 6);
        this.normalColor = array.getColor(R.styleable.IndicatorView_normalColor, Color.GRAY);
        this.selectColor = array.getColor(R.styleable.IndicatorView_selectColor, Color.RED);
        array.recycle();
        // Must run after the colors are read, because the fallback circles are painted with them.
        initBitmaps();
    }

    /**
     * make a indicate item
     */
    private View createIndicatorItem(){
        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Every slot takes the normal bitmap's size, whichever bitmap it shows later.
        layoutParams.width = normalBitmap.getWidth();
        layoutParams.height = normalBitmap.getHeight();
        // Each item, including the last, gets this right margin, which matches the width onMeasure
        // computes.
        layoutParams.rightMargin = indicatorInterval;
        imageView.setImageBitmap(normalBitmap);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * make circle bitmap
     */
    private Bitmap createCircleBitmap(int color){
        // The bitmap side is twice the radius. For radius 6 it is 12x12, with the circle centred
        // at (6,6) touching all four edges.
        Bitmap bitmap = Bitmap.createBitmap(indicatorRadius * 2, indicatorRadius * 2, Bitmap.Config
                .ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(indicatorRadius, indicatorRadius, indicatorRadius, paint);
        return bitmap;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable hands back its own bitmap. Any other drawable is rendered at its
        // intrinsic size, or at the dot size when it has none (a color, an unsized shape).
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int bitmapWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : indicatorRadius * 2;
        int bitmapHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : indicatorRadius * 2;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * initialization bitmap
     */
    private void initBitmaps(){
        // Null here means no drawable attribute was given.
        if(normalBitmap == null){
            normalBitmap = createCircleBitmap(normalColor);
        }
        if(selectBitmap == null){
            selectBitmap = createCircleBitmap(selectColor);
        }
        indicatorWidth = normalBitmap.getWidth();
        indicatorHeight = normalBitmap.getHeight();
    }

    /**
     * whit viewpager set indicateView
     */
    public void bindViewPager(ViewPager viewPager, int position){
        // A null pager is ignored without any change.
        if(viewPager == null)
            return;
        // The adapter is needed for the page count, so a pager without one is rejected.
        if(viewPager.getAdapter() == null){
            throw new IllegalStateException("ViewPager does not have adapter.");
        } else {
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(this);
            // The count is read once here, and the children are later built from it.
            pageCount = viewPager.getAdapter().getCount();
            currentPosition = position;
            // Requests a draw, and dispatchDraw then builds the children.
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        setIndicatorState(position);
        if(pageListener != null){
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        if(pageListener != null){
            pageListener.onPageScrolled(position, positionOffset, offsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(pageListener != null){
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // True only when there are no children and pageCount is positive, so the items are built
        // once. With a count of 0 nothing is added.
        if(getChildCount() < pageCount && getChildCount() == 0){
            for (int i = 0; i < pageCount; i++) {
                addView(createIndicatorItem());
            }
            // Marks the starting position right after creation, before the children are drawn.
            setIndicatorState(currentPosition);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            // Without an exact width, the row is sized as (dot + interval) per page. For example,
            // 12 px dots, a 6 px interval and 5 pages give 90.
            width = (indicatorWidth + indicatorInterval) * pageCount;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // Without an exact height, the row is as tall as one dot.
            height = indicatorHeight;
        }
        setMeasuredDimension(width,height);
    }

    /**
     * The child at position gets the select bitmap and all others the normal one. A position
     * outside the range leaves every dot normal.
     */
    public void setIndicatorState(int position){
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView)getChildAt(i)).setImageBitmap(i == position? selectBitmap:normalBitmap);
        }
    }

    public void setOnPageChangeListener(IndicatorPageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * set page change listener
     */
    public interface IndicatorPageListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int offsetPixels);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Works like bindViewPager but keeps the current currentPosition, which is 0 unless it was set
     * earlier.
     */
    public void setViewPager(ViewPager viewPager){
        if(viewPager == null)
            return;
        if(viewPager.getAdapter() == null){
            throw new IllegalStateException("ViewPager does not have adapter.");
        } else{
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(this);
            pageCount = viewPager.getAdapter().getCount();
            invalidate();
        }
    }

}
