/*
 * Zero-argument function that returns the host's tv_tab_sliding_title view, typed as TextView.
 */
package app.ui.tabs

import android.widget.TextView
import com.quartet.piano.R
import kotlin.jvm.internal.Lambda

/**
 * 滑动体：标题
 */
internal class SlidingTitleLookup(private val host: TabPageFragment.SlidingTabHost) :
        Lambda<TextView?>(0), Function0<TextView?> {
    /**
     * The lookup is repeated on each call, and the nullable result reaches callers unchanged.
     */
    override fun invoke(): TextView? = host.findViewById<TextView>(R.id.tv_tab_sliding_title)
}
