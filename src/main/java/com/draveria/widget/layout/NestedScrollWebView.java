package com.draveria.widget.layout;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ViewCompat;

import kotlin.Metadata;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

@Metadata(d1 = "\0N\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0015\n\u0002\b\u0003\n\u0002\u0010\u0007\n\u0002\b\u0010\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\b\u0016\u0018\u00002\u00020\u00012\u00020\u0002B/\b\u0007\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\n\b\u0002\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u0012\b\b\u0002\u0010\u0007\u001a\u00020\b\u0012\b\b\u0002\u0010\t\u001a\u00020\b\u00a2\u0006\u0002\u0010\nJ \u0010\u0016\u001a\u00020\f2\u0006\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u00182\u0006\u0010\u001a\u001a\u00020\fH\u0016J\u0018\u0010\u001b\u001a\u00020\f2\u0006\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u0018H\u0016J,\u0010\u001c\u001a\u00020\f2\u0006\u0010\u001d\u001a\u00020\b2\u0006\u0010\u001e\u001a\u00020\b2\b\u0010\u001a\u001a\u0004\u0018\u00010\u00142\b\u0010\u001f\u001a\u0004\u0018\u00010\u0014H\u0016J2\u0010 \u001a\u00020\f2\u0006\u0010!\u001a\u00020\b2\u0006\u0010\"\u001a\u00020\b2\u0006\u0010#\u001a\u00020\b2\u0006\u0010$\u001a\u00020\b2\b\u0010\u001f\u001a\u0004\u0018\u00010\u0014H\u0016J\b\u0010%\u001a\u00020\fH\u0016J\b\u0010&\u001a\u00020\fH\u0016J\u0010\u0010'\u001a\u00020\f2\u0006\u0010(\u001a\u00020)H\u0016J\u000e\u0010*\u001a\u00020+2\u0006\u0010,\u001a\u00020\fJ\u0010\u0010-\u001a\u00020\f2\u0006\u0010.\u001a\u00020\bH\u0016J\b\u0010/\u001a\u00020+H\u0016R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\r\u001a\u00020\u000eX\u0082\u0004\u00a2\u0006\b\n\0\u0012\u0004\b\u000f\u0010\u0010R\u000e\u0010\u0011\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0014X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0014X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u00060", d2 = {"Lcom/draveria/widget/layout/NestedScrollWebView;", "Landroid/webkit/WebView;", "Landroidx/core/view/NestedScrollingChild;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "defStyleRes", "(Landroid/content/Context;Landroid/util/AttributeSet;II)V", "change", "", "childHelper", "Landroidx/core/view/NestedScrollingChildHelper;", "getChildHelper$annotations", "()V", "lastMotionY", "nestedOffsetY", "scrollConsumed", "", "scrollOffset", "dispatchNestedFling", "velocityX", "", "velocityY", "consumed", "dispatchNestedPreFling", "dispatchNestedPreScroll", "dx", "dy", "offsetInWindow", "dispatchNestedScroll", "dxConsumed", "dyConsumed", "dxUnconsumed", "dyUnconsumed", "hasNestedScrollingParent", "isNestedScrollingEnabled", "onTouchEvent", "event", "Landroid/view/MotionEvent;", "setNestedScrollingEnabled", "", "enabled", "startNestedScroll", "axes", "stopNestedScroll", "widget_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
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
