/*
 * Checks the custom views under Robolectric with a plain Application. It covers MLImageView masks
 * and borders, RotateTextView's size swap, ScaleImageView's press scaling and IndicatorView
 * following a ViewPager. It also covers NestedScrollWebView's nested scrolling, SimpleLayout's
 * measuring and FloatActionButton's hide and show timing. attrs builds an AttributeSet from pairs
 * of attribute id and value. draw sizes a view exactly, lays it out, draws it into a bitmap canvas
 * and returns the ShadowCanvas whose recorded calls the tests read.
 */
package com.draveria.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draveria.widget.layout.NestedScrollWebView;
import com.draveria.widget.layout.SimpleLayout;
import com.draveria.widget.view.FloatActionButton;
import com.draveria.widget.view.IndicatorView;
import com.draveria.widget.view.MLImageView;
import com.draveria.widget.view.RotateTextView;
import com.draveria.widget.view.ScaleImageView;
import com.quartet.piano.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * The arguments alternate between attribute id and string value, for example
     * attrs(R.attr.degree, "90").
     */
    private static AttributeSet attrs(Object... pairs) {
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        return builder.build();
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /**
     * Exact measure specs force the view to exactly width by height before it draws, so the
     * coordinates the tests expect do not depend on the view's own preferred size.
     */
    private static ShadowCanvas draw(View view, int width, int height) {
        view.measure(exactly(width), exactly(height));
        view.layout(0, 0, width, height);
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void roundAndRoundedImagesAreMaskedAndBordered() {
        MLImageView round = new MLImageView(context, attrs(R.attr.ml_shape_type, "1",
                R.attr.ml_border_width, "4px", R.attr.ml_border_color, "#ffff0000"));
        round.setImageDrawable(new ColorDrawable(Color.BLUE));
        // For a 100 by 100 round image with a 4 px border, three circles are recorded, and the
        // mask circle has radius 49.
        ShadowCanvas canvas = draw(round, 100, 100);
        // The circle mask, the press overlay, then the border inside the edge.
        assertEquals(3, canvas.getCirclePaintHistoryCount());
        assertEquals(49f, canvas.getDrawnCircle(0).radius, 0);
        ShadowCanvas.CirclePaintHistoryEvent border = canvas.getDrawnCircle(2);
        // The border circle is drawn at radius 48, in the configured red, with a stroke 4 px wide.
        assertEquals(48f, border.radius, 0);
        assertEquals(Color.RED, border.paint.getColor());
        assertEquals(4f, border.paint.getStrokeWidth(), 0);

        MLImageView rounded = new MLImageView(context); // rounded rectangle, radius 16, border 6
        rounded.setImageDrawable(new ColorDrawable(Color.BLUE));
        canvas = draw(rounded, 100, 80);
        // The rounded shape draws no circles at all; the first round rect it records has a corner
        // radius of 17.
        assertEquals(0, canvas.getCirclePaintHistoryCount());
        assertEquals(17f, canvas.getDrawnRoundRect(0).rx, 0);
        ShadowCanvas.RoundRectPaintHistoryEvent edge = canvas.getLastDrawnRoundRect();
        // With the default 6 px border the edge is inset by half its width: left 3 and bottom 80 -
        // 3 = 77, with a corner radius of 16 and colour 0xDDFFFFFF.
        assertEquals(3f, edge.left, 0);
        assertEquals(77f, edge.bottom, 0);
        assertEquals(16f, edge.rx, 0);
        assertEquals(0xDDFFFFFF, edge.paint.getColor());

        // a shape without a size of its own is masked like a color
        rounded.setImageDrawable(new GradientDrawable());
        // A GradientDrawable with no intrinsic size still takes the rounded path and records three
        // round rects.
        assertEquals(3, draw(rounded, 100, 80).getRoundRectPaintHistoryCount());
    }

    @Test
    public void rotatedTextSwapsItsSizeAndDrawsTheText() {
        RotateTextView flat = new RotateTextView(context, attrs(R.attr.degree, "0"));
        RotateTextView upright = new RotateTextView(context, attrs(R.attr.degree, "90"));
        flat.setText("Piano");
        upright.setText("Piano");
        // A measure spec of 0 is UNSPECIFIED, so each view takes its natural size.
        flat.measure(0, 0);
        upright.measure(0, 0);
        // At 90 degrees the width and height of the flat view change places; the text is wider
        // than it is tall, so the upright view comes out taller than it is wide.
        assertEquals(flat.getMeasuredWidth(), upright.getMeasuredHeight());
        assertEquals(flat.getMeasuredHeight(), upright.getMeasuredWidth());
        assertTrue(upright.getMeasuredHeight() > upright.getMeasuredWidth());
        // The upright view still draws the whole string "Piano", even inside a 20 by 60 area.
        assertEquals("Piano", draw(upright, 20, 60).getDrawnTextEvent(0).text);

        int width = flat.getMeasuredWidth();
        int height = flat.getMeasuredHeight();
        // Changing the angle later swaps the measured size in the same way the attribute did.
        flat.setDegrees(90);
        flat.measure(0, 0);
        assertEquals(height, flat.getMeasuredWidth());
        assertEquals(width, flat.getMeasuredHeight());
    }

    @Test
    public void pressedImageScalesByItsRatio() {
        // Pressing scales the view to 1.5 on both axes, and releasing it returns the scale to 1.
        ScaleImageView image = new ScaleImageView(context, attrs(R.attr.scaleRatio, "1.5"));
        image.setPressed(true);
        assertEquals(1.5f, image.getScaleX(), 0);
        assertEquals(1.5f, image.getScaleY(), 0);
        image.setPressed(false);
        assertEquals(1f, image.getScaleX(), 0);
    }

    @Test
    public void indicatorFollowsTheViewPager() {
        ViewPager pager = new ViewPager(context);
        // Three bare pages, just enough for the indicator to create one dot per page.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        // A 4 px interval and a radius of 5 give a dot 10 wide; the measured width is (10 + 4) * 3
        // = 42, which is also the width used for drawing.
        IndicatorView indicator = new IndicatorView(context, attrs(R.attr.indicatorInterval, "4px", R.attr.indicatorRadius, "5"));
        List<Integer> selected = new ArrayList<>();
        indicator.setOnPageChangeListener(new IndicatorView.IndicatorPageListener() {
            @Override public void onPageSelected(int position) { selected.add(position); }
            @Override public void onPageScrolled(int position, float offset, int pixels) { }
            @Override public void onPageScrollStateChanged(int state) { }
        });
        indicator.bindViewPager(pager, 0);
        indicator.measure(0, 0);
        assertEquals((10 + 4) * 3, indicator.getMeasuredWidth());
        draw(indicator, 42, 10);
        assertEquals(3, indicator.getChildCount());
        // The selected and unselected dots use different bitmaps.
        Bitmap on = dot(indicator, 0);
        Bitmap off = dot(indicator, 1);
        assertNotSame(on, off);

        // Selecting page 2 in code reports 2 to the indicator's listener once.
        pager.setCurrentItem(2);
        assertEquals(List.of(2), selected);
        // Both dots are checked with assertSame, which shows the same two bitmap objects are moved
        // between dots rather than new ones being made.
        assertSame(off, dot(indicator, 0));
        assertSame(on, dot(indicator, 2));

        // a dot drawable without a size of its own (a color) is drawn at the dot size
        IndicatorView colored = new IndicatorView(context, attrs(R.attr.indicatorNormalDrawable, "@android:color/white", R.attr.indicatorRadius, "5"));
        colored.bindViewPager(pager, 0);
        draw(colored, 42, 10);
        assertEquals(10, dot(colored, 1).getWidth());
    }

    private static Bitmap dot(IndicatorView indicator, int index) {
        return ((BitmapDrawable) ((ImageView) indicator.getChildAt(index)).getDrawable()).getBitmap();
    }

    @Test
    public void webViewDragScrollsItsScrollingParent() {
        NestedScrollView parent = new NestedScrollView(context);
        // The column is 600 px tall inside a 300 px parent, which lets the parent scroll by up to
        // 300 px.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        NestedScrollWebView web = new NestedScrollWebView(context);
        column.addView(web, new LinearLayout.LayoutParams(200, 300));
        column.addView(new View(context), new LinearLayout.LayoutParams(200, 300));
        parent.addView(column);
        parent.measure(exactly(200), exactly(300));
        parent.layout(0, 0, 200, 300);
        // Starts from a scroll of 200, so a downward drag has room to scroll the parent back up.
        parent.scrollTo(0, 200);

        assertTrue(web.isNestedScrollingEnabled());
        // Touching down starts nested scrolling with the NestedScrollView as the parent.
        web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
        assertTrue(web.hasNestedScrollingParent());
        // Dragging from y 20 to y 80 moves the finger 60 px down, and the parent's scroll falls
        // from 200 to 140.
        web.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 80, 0));
        assertEquals(140, parent.getScrollY());
        // Lifting the finger ends the nested scroll and releases the parent.
        web.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 80, 0));
        assertFalse(web.hasNestedScrollingParent());
    }

    @Test
    public void simpleLayoutStacksChildrenInsideItsPaddingAndMargins() {
        SimpleLayout layout = new SimpleLayout(context);
        layout.setPadding(16, 16, 16, 16);
        View child = new View(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(100, 50);
        params.setMargins(8, 8, 8, 8);
        layout.addView(child, params);
        layout.addView(new View(context), new ViewGroup.LayoutParams(20, 20));

        layout.measure(0, 0);
        // The width is 16 + 8 + 100 + 8 + 16 = 148 and the height is 16 + 8 + 50 + 8 + 16 = 98;
        // the 20 by 20 child overlaps the first one instead of adding to the size.
        assertEquals(148, layout.getMeasuredWidth());
        assertEquals(98, layout.getMeasuredHeight());
        layout.layout(0, 0, 148, 98);
        // The child sits inside both the padding and its margin: left 16 + 8 = 24, bottom 24 + 50
        // = 74.
        assertEquals(24, child.getLeft());
        assertEquals(74, child.getBottom());

        // An AT_MOST limit of 120, below the 148 the layout needs, gives 120 with
        // MEASURED_STATE_TOO_SMALL set.
        layout.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.AT_MOST), 0);
        assertEquals(120 | View.MEASURED_STATE_TOO_SMALL, layout.getMeasuredWidthAndState());
    }

    @Test
    public void floatButtonHidesAndShowsAgainAfterItsDelay() {
        // A real activity attaches the button to a window, so its animations and delayed actions
        // run on the main looper.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatActionButton button = new FloatActionButton(activity);
        activity.setContentView(button);
        button.hide();
        // Within 500 ms of hide the button is invisible and fully transparent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(0f, button.getAlpha(), 0);

        button.show();
        // After show it is still invisible at 500 ms, but visible at 1100 ms with full alpha and
        // normal scale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, button.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(1f, button.getAlpha(), 0);
        assertEquals(1f, button.getScaleX(), 0);
    }
}
