package app.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.draveria.android.ui.activity.MainActivity
import java.util.LinkedList

/** The stack of the app's live activities, kept from the activity lifecycle callbacks. */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = LinkedList<Activity>()

    fun getMainActivity(): MainActivity? = activities.firstOrNull { it is MainActivity } as MainActivity?

    /** Finishes every activity, which leaves the app. */
    fun exitApp() {
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private var instance = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = instance

        /** The empty stack of a starting application. */
        fun newStack(): AppManager = AppManager().also { instance = it }
    }
}
