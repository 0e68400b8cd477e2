package com.briderix.pie.host

import androidx.recyclerview.widget.RecyclerView
import com.briderix.pie.MyApp
import com.briderix.pie.R
import com.briderix.pie.stub.ApiServer
import com.briderix.pie.ui.zygote.main.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app in its host, Robolectric: the API stand-in with the data file (stubs/data.json,
 * or the first argument), the line setting pointed at it, then MainActivity; once the startup
 * chain and the home data have loaded it prints the texts on screen and writes a screenshot.
 *   mvn -q test-compile exec:java -Dexec.mainClass=com.briderix.pie.host.Start -Dexec.classpathScope=test
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val androidAll = File(Class.forName("android.app.Activity").protectionDomain.codeSource.location.toURI())
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        System.setProperty("robolectric.offline", "true")
        System.setProperty("robolectric.dependency.dir", androidAll.parent)
        System.setProperty("pie.data", args.firstOrNull() ?: "stubs/data.json")
        val result = JUnitCore().run(Home::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        // Robolectric's main thread and Glide's pools are not daemons.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp")
    class Home {
        @Test
        fun show() {
            ApiServer(File(System.getProperty("pie.data"))).start().use { server ->
                MyApp.appComponent().sharedPreferences().edit().putString("server_cdn_select", server.url).commit()
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                Screens.waitFor(30_000) { (activity.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount ?: 0) > 0 }
                Screens.settle(3000)
                Screens.texts(activity.window.decorView).forEach(::println)
                println("screenshot: " + Screens.capture(activity, File("target/screenshots/home.png")).absolutePath)
            }
        }
    }
}
