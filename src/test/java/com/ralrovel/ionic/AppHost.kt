package com.ralrovel.ionic

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.alrerix.common.base.ContainerActivity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The host's part of running the app under Robolectric: idle the looper, follow started activities, take pictures. */
object AppHost {

    /** Lets the main looper, its delays and the background HTTP calls run until nothing more happens. */
    fun settle(rounds: Int = 12) {
        repeat(rounds) {
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        settle()
        return activity
    }

    /** A screen hosted the way the app hosts it: ContainerActivity with FRAGMENT and BUNDLE. */
    fun container(fragment: Class<*>, vararg args: Pair<String, Any?>): ContainerActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        return launch(ContainerActivity::class.java, Intent(app, ContainerActivity::class.java)
            .putExtra(ContainerActivity.FRAGMENT, fragment.name)
            .apply { if (args.isNotEmpty()) putExtra(ContainerActivity.BUNDLE, bundleOf(*args)) })
    }

    /** A tap; waits out the app's debounce (500 ms) when the same view was tapped just before. */
    fun tap(view: View) {
        (view.getTag(com.alrerix.common.R.id.tag_last_click_time) as? Long)
            ?.let { Thread.sleep((520 - (System.currentTimeMillis() - it)).coerceAtLeast(0)) }
        view.performClick()
        settle()
    }

    /** Starts the activity the app asked for last, as the host would; null when it asked for none. */
    fun followNext(): Activity? {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val next = shadowOf(app).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val cls = app.classLoader.loadClass(next.component!!.className) as Class<Activity>
        return launch(cls, next)
    }

    fun describe(activity: Activity): String {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filter { it.isVisible }?.joinToString { it.javaClass.simpleName }
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.joinToString { it.javaClass.simpleName }
        return activity.javaClass.simpleName +
            (if (fragments.isNullOrEmpty()) "" else " [$fragments]") + (if (dialogs.isEmpty()) "" else " + dialog $dialogs")
    }

    /** Draws the activity's window and every dialog shown over it, as the screen would show them. */
    fun picture(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (dialog in ShadowDialog.getShownDialogs().filter { it.isShowing }) {
            val window = dialog.window ?: continue
            if (window.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((window.attributes.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val view = window.decorView
            canvas.save()
            canvas.translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Thrown instead of ending the JVM when the app calls System.exit (Login.logOut restarts the app that way). */
class ExitTrapped(val status: Int) : SecurityException("System.exit($status)")

/** The host's process end, trapped so that the test run goes on: System.exit throws [ExitTrapped]. */
@Suppress("DEPRECATION", "removal")
fun trapExit() {
    if (System.getSecurityManager() is ExitTrap) return
    System.setSecurityManager(ExitTrap())
}

@Suppress("DEPRECATION", "removal")
private class ExitTrap : SecurityManager() {
    // Only the app's exits (made while a test runs, or by app code on its background threads) are trapped; the test
    // runner's own exit at the end goes through.
    override fun checkExit(status: Int) {
        if (Thread.currentThread().stackTrace.any { it.className.startsWith("org.junit.") ||
                it.className.startsWith("com.ralrovel.ionic.") && it.className != ExitTrap::class.java.name })
            throw ExitTrapped(status)
    }
    override fun checkPermission(perm: java.security.Permission?) {}
    override fun checkPermission(perm: java.security.Permission?, context: Any?) {}
}
