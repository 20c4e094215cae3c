package com.ralvevex.app11092

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.BackendStandIn

/**
 * The app's start: runs the backend stand-in, launches the launcher activity (SplashActivity) as the
 * manifest names it, follows the activities it starts, prints what it reached and saves a screenshot.
 *   mvn -B test -Dtest=LaunchApp -Dlaunch.app=11092 -Dlaunch.shot=target/launch.png
 * launch.app picks the stand-in's app (handed in as the admin's app id): 11092 Blueberry, 11093
 * Substance, 11094 Violet; without it the app is 11092.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val backend = BackendStandIn().start()
        try {
            val activity = AppStart(System.getProperty("launch.app")?.toInt()).run(4000)
            println("REACHED ${activity.javaClass.name}")
            val decor = activity.window.decorView
            val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bmp))
            val out = File(System.getProperty("launch.shot", "target/launch.png"))
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("SCREENSHOT $out")
        } finally {
            backend.shutdown()
        }
    }
}
