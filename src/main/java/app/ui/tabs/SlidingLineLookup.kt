/*
 * Zero-argument function that returns the host's v_tab_sliding_line view.
 */
package app.ui.tabs

import android.view.View
import com.quartet.piano.R
import kotlin.jvm.internal.Lambda

/**
 * 滑动体：导航条
 */
internal class SlidingLineLookup(private val host: TabPageFragment.SlidingTabHost) :
        Lambda<View?>(0), Function0<View?> {
    /**
     * Each invocation searches again, so no view is held.
     */
    override fun invoke(): View? = host.findViewById<View>(R.id.v_tab_sliding_line)
}
