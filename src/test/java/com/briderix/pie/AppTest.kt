package com.briderix.pie

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.base.Globe
import com.briderix.pie.host.Screens
import com.briderix.pie.stub.ApiServer
import com.briderix.pie.ui.zygote.main.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.lang.reflect.Modifier

/** The app against the API stand-in with the tests' own data, launched as a user launches it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    lateinit var server: ApiServer
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun startServer() {
        // Frames run only as the tests step the clock, so running animations don't move it on.
        ShadowChoreographer.setPaused(true)
        // Copies every instance field of a new Globe into the shared one, so earlier tests' state
        // is gone while the same object stays referenced.
        val fresh = Globe()
        Globe::class.java.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(AppGlobal.globe, it.get(fresh)) }
        // Cleared because showTexts sets it, and it would carry over between tests.
        AppFlags.popNoticeShown = false
        server = ApiServer(File("src/test/resources/api.json")).start()
        // commit, not apply, so the line is written before the app reads it at launch.
        MyApp.appComponent().sharedPreferences().edit().putString("server_cdn_select", server.url).commit()
    }

    @After
    fun stopServer() {
        // Null when a test never launched.
        controller?.pause()?.stop()?.destroy()
        server.close()
    }

    /** Starts the app as [token]'s user (none: a guest) and waits for the home page to load. */
    fun launch(token: String? = null): MainActivity {
        // Set before the activity is built, so startup already sees it.
        AppGlobal.globe.token = token
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        // Waits for the home grid to have rows, then lets pending frames run.
        Screens.waitFor { (activity.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount ?: 0) > 0 }
        Screens.settle(200)
        return activity
    }

    /**
     * Views are looked up in the home page fragment, not in the whole activity.
     */
    fun <T : View> MainActivity.view(id: Int): T = pagerAdapter!!.home.requireView().findViewById(id)

    /** The row at [position] of the home grid or of the shortcut row. */
    fun MainActivity.row(list: Int, position: Int): View = view<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    fun click(view: View) {
        // performClick skips touch dispatch; settling lets the work it posts run.
        view.performClick()
        Screens.settle(100)
    }

    /**
     * Each call takes the next started intent off the queue, so a second call gives the one after,
     * or null.
     */
    fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The numbered page an intent opens ("01"), with its argument ("02"). */
    fun Intent.page() = getIntExtra("01", -1) to getIntExtra("02", -1)

    /** The texts of the dialog shown last. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.window?.decorView?.let(Screens::texts).orEmpty()

    /**
     * The maps are mutable, so tests change the server's answers before or during a run.
     */
    @Suppress("UNCHECKED_CAST")
    fun data(key: String) = server.data[key] as MutableMap<String, Any?>
}
