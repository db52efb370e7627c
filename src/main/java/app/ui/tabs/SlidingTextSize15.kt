/*
 * Zero-argument function that gives the sp_15 dimension as an Int.
 */
package app.ui.tabs

import com.quartet.piano.R
import kotlin.jvm.internal.Lambda

internal class SlidingTextSize15(private val host: TabPageFragment) : Lambda<Int>(0), Function0<Int> {
    /**
     * The fraction is dropped, not rounded, so 26.25 gives 26.
     */
    override fun invoke(): Int = host.resources.getDimension(R.dimen.sp_15).toInt()
}
