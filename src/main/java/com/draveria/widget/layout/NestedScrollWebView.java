package com.draveria.widget.layout;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ViewCompat;


import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    private int lastMotionY;
    private int nestedOffsetY;
    private boolean change;
    @NotNull
    private final NestedScrollingChildHelper childHelper;
    @NotNull
    private final int[] scrollOffset;
    @NotNull
    private final int[] scrollConsumed;
    
    public NestedScrollWebView(@NotNull
    final Context context) {
        this(context, null, 0, 0);
    }
    
    public NestedScrollWebView(@NotNull
    final Context context, @Nullable
    final AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }
    
    public NestedScrollWebView(@NotNull
    final Context context, @Nullable
    final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    
    public NestedScrollWebView(@NotNull
    final Context context, @Nullable
    final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.childHelper = new NestedScrollingChildHelper(this);
        this.scrollOffset = new int[2];
        this.scrollConsumed = new int[2];
        this.setNestedScrollingEnabled(true);
    }
    
    @Override
    public final void setNestedScrollingEnabled(final boolean enabled) {
        this.childHelper.setNestedScrollingEnabled(enabled);
    }
    
    @Override
    public boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }
    
    @Override
    public boolean startNestedScroll(final int axes) {
        return this.childHelper.startNestedScroll(axes);
    }
    
    @Override
    public void stopNestedScroll() {
        this.childHelper.stopNestedScroll();
    }
    
    @Override
    public boolean hasNestedScrollingParent() {
        return this.childHelper.hasNestedScrollingParent();
    }
    
    @Override
    public boolean dispatchNestedPreScroll(final int dx, final int dy, @Nullable
    final int[] consumed, @Nullable
    final int[] offsetInWindow) {
        return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }
    
    @Override
    public boolean dispatchNestedScroll(final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed, @Nullable
    final int[] offsetInWindow) {
        return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }
    
    @Override
    public boolean dispatchNestedPreFling(final float velocityX, final float velocityY) {
        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
    
    @Override
    public boolean dispatchNestedFling(final float velocityX, final float velocityY, final boolean consumed) {
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }
    
    @Override
    public boolean onTouchEvent(@NotNull
    final MotionEvent event) {
        final MotionEvent motionEvent = MotionEvent.obtain(event);
        final int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            this.nestedOffsetY = 0;
        }
        final int y = (int)event.getY();
        event.offsetLocation(0.0f, this.nestedOffsetY);
        switch (actionMasked) {
            default: {
                return false;
            }
            case MotionEvent.ACTION_DOWN: {
                this.change = false;
                this.lastMotionY = y;
                this.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                this.stopNestedScroll();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaY = this.lastMotionY - y;
                if (this.dispatchNestedPreScroll(0, deltaY, this.scrollConsumed, this.scrollOffset)) {
                    deltaY -= this.scrollConsumed[1];
                    motionEvent.offsetLocation(0.0f, this.scrollOffset[1]);
                    this.nestedOffsetY += this.scrollOffset[1];
                }
                this.lastMotionY = y - this.scrollOffset[1];
                final int scrollY = this.getScrollY();
                final int consumedY = Math.max(0, scrollY + deltaY) - scrollY;
                if (this.dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, this.scrollOffset)) {
                    this.lastMotionY -= this.scrollOffset[1];
                    motionEvent.offsetLocation(0.0f, this.scrollOffset[1]);
                    this.nestedOffsetY += this.scrollOffset[1];
                }
                if (this.scrollConsumed[1] != 0 || this.scrollOffset[1] != 0) {
                    // The parent is scrolling: cancel the WebView's own gesture once
                    if (!this.change) {
                        this.change = true;
                        super.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
                    }
                    return false;
                }
                boolean handled = false;
                if (this.change) {
                    // Restart the WebView's gesture as a new down event
                    this.change = false;
                    motionEvent.setAction(MotionEvent.ACTION_DOWN);
                    super.onTouchEvent(motionEvent);
                }
                else {
                    handled = super.onTouchEvent(motionEvent);
                }
                motionEvent.recycle();
                return handled;
            }
        }
        return super.onTouchEvent(event);
    }
}
