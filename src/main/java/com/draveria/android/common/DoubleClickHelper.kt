package com.draveria.android.common

import android.os.SystemClock

/** Tells whether a click follows the previous one within the double-click window. */
class DoubleClickHelper {
    companion object {
        private const val WINDOW_MS = 1500L
        private var lastClickTime = 0L

        fun isOnDoubleClick(): Boolean {
            val now = SystemClock.elapsedRealtime()
            val double = lastClickTime != 0L && now - lastClickTime < WINDOW_MS
            lastClickTime = if (double) 0L else now
            return double
        }
    }
}
