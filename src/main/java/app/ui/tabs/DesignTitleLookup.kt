/*
 * Zero-argument function that returns the host's tv_tab_design_title view, typed as TextView.
 */
package app.ui.tabs

import android.widget.TextView
import com.quartet.piano.R
import kotlin.jvm.internal.Lambda

/**
 * 设计器：标题
 */
internal class DesignTitleLookup(private val host: TabPageFragment.DesignTabHost) :
        Lambda<TextView?>(0), Function0<TextView?> {
    /**
     * Every call repeats the lookup, and the nullable return type admits null.
     */
    override fun invoke(): TextView? = host.findViewById<TextView>(R.id.tv_tab_design_title)
}
