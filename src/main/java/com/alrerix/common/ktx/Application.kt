package com.alrerix.common.ktx

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.startup.Initializer
import com.alrerix.common.base.ContainerActivity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The application; set by ApplicationInitializer.
 */
lateinit var application: Application
    private set

/** Live activities, oldest first; the last resumed one is moved to the end. */
private val activities = CopyOnWriteArrayList<Activity>()

/**
 * Sets [application] and starts tracking activities. Runs once; call it from
 * Application.onCreate (or list it as an androidx.startup initializer).
 */
class ApplicationInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val app = context.applicationContext as Application
        if (::application.isInitialized && application === app) return
        application = app
        activities.clear() // activities of an earlier Application (process) are gone
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                if (activities.lastOrNull() !== activity) {
                    activities.remove(activity)
                    activities.add(activity)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

/**
 * The foremost activity that is not finishing (an activity that has just called finish() is
 * skipped while another one is alive). Throws when no activity exists.
 */
val topActivity: Activity
    get() = activities.lastOrNull { !it.isFinishing } ?: activities.lastOrNull()
        ?: throw IllegalStateException("No activity is alive")

fun finishAllActivities() {
    activities.forEach { it.finish() }
}

inline fun <reified T : Activity> Context.startActivity(vararg extras: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java).putExtras(bundleOf(*extras))
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * Opens the fragment named [canonicalName] in a new ContainerActivity, with [bundle] as its
 * arguments.
 */
fun Context.startContainerActivity(canonicalName: String?, bundle: Bundle? = null) {
    val intent = Intent(this, ContainerActivity::class.java)
    intent.putExtra(ContainerActivity.FRAGMENT, canonicalName)
    bundle?.let { intent.putExtra(ContainerActivity.BUNDLE, it) }
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * The first back press shows [toastText]; a second one within [delayMillis] runs
 * [onBeforeFinish] and finishes every activity.
 */
fun ComponentActivity.pressBackTwiceToExitApp(
    toastText: String,
    delayMillis: Long = 2000,
    onBeforeFinish: () -> Unit = {}
) {
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        private var lastPressed = 0L

        override fun handleOnBackPressed() {
            val now = SystemClock.uptimeMillis()
            if (lastPressed != 0L && now - lastPressed <= delayMillis) {
                onBeforeFinish()
                finishAllActivities()
            } else {
                lastPressed = now
                toast(toastText)
            }
        }
    })
}
