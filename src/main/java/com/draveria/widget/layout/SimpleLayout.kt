/*
 * Stacks every child at the top-left of the padded area, offset only by its own margins, and sizes
 * itself to fit the largest child. onMeasure measures each non-GONE child with its margins, keeps
 * the widest and tallest extents and then adds padding. onLayout then places each child using the
 * size that onMeasure stored. Both methods rely on children carrying MarginLayoutParams, which the
 * params overrides enforce.
 */
package com.draveria.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.JvmOverloads

open class SimpleLayout
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    // Only MarginLayoutParams pass this check. Other params are converted through
    // generateLayoutParams(params) when a child is added, so the casts in onMeasure and onLayout
    // hold.
    override fun checkLayoutParams(params: ViewGroup.LayoutParams?): Boolean {
        return params is MarginLayoutParams
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams? {
        // A child added without params fills the layout in both directions.
        return MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams? {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(params: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        return MarginLayoutParams(params)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children overlap because only padding plus left and top margins offset them. For
            // example, paddingLeft 8, leftMargin 4 and measuredWidth 100 give left 12 and right
            // 112.
            val params = child.layoutParams as MarginLayoutParams
            val childLeft = paddingLeft + params.leftMargin
            val childTop = paddingTop + params.topMargin
            val childRight = childLeft + child.measuredWidth
            val childBottom = childTop + child.measuredHeight
            child.layout(childLeft, childTop, childRight, childBottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxChildWidth = 0
        var maxChildHeight = 0
        var childState = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                // Used sizes are 0 because children overlap rather than share space. The padding
                // and this child's margins are subtracted from the specs.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
                val params = child.layoutParams as MarginLayoutParams
                // Both margins count, so a child 100 wide with margins 4 and 6 needs 110 before
                // padding.
                maxChildWidth = Math.max(maxChildWidth, child.measuredWidth + params.leftMargin + params.rightMargin)
                maxChildHeight = Math.max(maxChildHeight, child.measuredHeight + params.topMargin + params.bottomMargin)
                // Merges each child's too-small flags so the parent can report them with its own
                // size.
                childState = View.combineMeasuredStates(childState, child.measuredState)
            }
        }

        maxChildWidth += paddingLeft + paddingRight
        maxChildHeight += paddingTop + paddingBottom

        // Check against our minimum height and width
        maxChildWidth = Math.max(maxChildWidth, suggestedMinimumWidth)
        maxChildHeight = Math.max(maxChildHeight, suggestedMinimumHeight)

        // Under EXACTLY the spec size is kept. Under AT_MOST the size is capped and marked too
        // small if it does not fit. Under UNSPECIFIED the wanted size is used. The height state is
        // shifted into the height bits.
        setMeasuredDimension(View.resolveSizeAndState(maxChildWidth, widthMeasureSpec, childState),
                View.resolveSizeAndState(maxChildHeight, heightMeasureSpec, childState shl View.MEASURED_HEIGHT_STATE_SHIFT))
    }

    // False means children show pressed state at once instead of waiting for a possible scroll.
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
