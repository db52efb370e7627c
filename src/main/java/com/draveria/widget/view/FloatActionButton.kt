/*
 * An image view that fades and scales itself in and out. show() posts the show animation with a
 * 600 ms delay, while hide() posts the hide animation right away. Each call removes the other's
 * pending runnable, but an animator that has already started keeps running. Both animations last
 * 300 ms. Showing first makes an INVISIBLE button VISIBLE, and hiding ends by making it INVISIBLE.
 */
package com.draveria.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.JvmOverloads

class FloatActionButton
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    // Stored as fields so removeCallbacks matches the exact instance that was posted.
    private val showRunnable = Runnable { runShowAnimation(this) }
    private val hideRunnable = Runnable { runHideAnimation(this) }

    fun hide() {
        removeCallbacks(showRunnable)
        post(hideRunnable)
    }

    fun show() {
        removeCallbacks(hideRunnable)
        // A hide() within these 600 ms removes the pending show, so the button never appears.
        postDelayed(showRunnable, 600)
    }

    companion object {

        private const val ANIM_TIME: Int = 300

        private fun runShowAnimation(button: FloatActionButton) {
            // Only INVISIBLE is switched, so a GONE button stays GONE while its alpha and scale
            // animate.
            if (button.visibility == View.INVISIBLE) {
                button.visibility = View.VISIBLE
            }
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = ANIM_TIME.toLong()
            animator.addUpdateListener { animation -> applyShowFrame(button, animation) }
            animator.start()
        }

        private fun runHideAnimation(button: FloatActionButton) {
            // An already hidden button gets no animation, so extra hide() calls after one finishes
            // do nothing.
            if (button.visibility == View.INVISIBLE) {
                return
            }
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.duration = ANIM_TIME.toLong()
            animator.addUpdateListener { animation -> applyHideFrame(button, animation) }
            animator.start()
        }

        private fun applyShowFrame(button: FloatActionButton, animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            button.alpha = value
            button.scaleX = value
            button.scaleY = value
        }

        private fun applyHideFrame(button: FloatActionButton, animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            button.alpha = value
            button.scaleX = value
            button.scaleY = value
            // The last frame of the 1-to-0 animator reports exactly 0f, and that frame hides the
            // view so it stops taking touches.
            if (value == 0f) {
                button.visibility = View.INVISIBLE
            }
        }
    }
}
