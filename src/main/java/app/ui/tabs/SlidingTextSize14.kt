/*
 * Zero-argument function that gives the sp_14 dimension in whole pixels.
 */
package app.ui.tabs

import com.quartet.piano.R
import kotlin.jvm.internal.Lambda

internal class SlidingTextSize14(private val host: TabPageFragment) : Lambda<Int>(0), Function0<Int> {
    /**
     * getDimension yields float pixels, and toInt truncates them, so 24.5 becomes 24.
     */
    override fun invoke(): Int = host.resources.getDimension(R.dimen.sp_14).toInt()
}
