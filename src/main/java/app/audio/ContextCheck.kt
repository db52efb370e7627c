package app.audio

import android.app.Activity

/** False for a null, finishing or destroyed activity. */
fun isActivityAlive(activity: Activity?): Boolean =
    activity != null && !activity.isFinishing && !activity.isDestroyed
