package com.briderix.pie.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.time.Duration

/**
 * The app's host is Robolectric: these run its main looper while background work goes on,
 * list the texts on screen and take a screenshot.
 */
object Screens {
    /** Runs 20 ms of the app's main looper (its clock is Robolectric's) and lets other threads work. */
    fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }

    /** Steps until [done] holds; fails after [timeoutMs] of real time. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            step()
        }
    }

    /** Steps [ms] of the app's time. */
    fun settle(ms: Long = 600) = repeat((ms / 20).toInt()) { step() }

    /** The texts of the text views the user can see, in screen order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun capture(activity: Activity, png: File): File {
        val root = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.absoluteFile.parentFile.mkdirs()
        png.outputStream().use { if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) throw IOException("compress failed") }
        return png
    }
}
