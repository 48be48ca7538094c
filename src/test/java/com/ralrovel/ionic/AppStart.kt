package com.ralrovel.ionic

import android.content.Intent
import com.ralrovel.ionic.backend.BackendServer
import com.ralrovel.ionic.ui.SplashActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README: "Start the app"), not a test: the backend stand-in on a free port, then the launcher
 * activity under Robolectric with the app's Application, run as the host would. Each screen reached is printed
 * and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startBackend() { server = BackendServer.start(0) }

        @AfterClass @JvmStatic fun stopBackend() = server.stop()
    }

    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        var activity: android.app.Activity? = AppHost.launch(SplashActivity::class.java, launcher)
        var n = 1
        while (activity != null && n <= 5) {
            val file = File("target/screens/${n++}-${activity.javaClass.simpleName}.png")
            AppHost.picture(activity, file)
            println("[app] showing ${AppHost.describe(activity)} -> ${file.path}")
            activity = AppHost.followNext()
        }
    }
}
