/*
 * Checks the home page against the server data. It covers what shows after launch, a
 * pull-to-refresh reload, the online-count poll, and the sections that hide when their data is
 * missing. The test swaps RxJava's computation scheduler for a TestScheduler, so time-based work
 * runs only when the test moves that clock. The After method resets the plugins so that later
 * tests get the real schedulers.
 */
package com.briderix.pie

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.host.Screens
import com.briderix.pie.ui.user.AdvertisingWebViewActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

/** The home page loads, refreshes and polls the online count. */
class HomeScreenTest : AppTest() {
    @After
    fun resetRx() = RxJavaPlugins.reset()

    /**
     * All events share one timestamp. The finger goes down at y=10, moves to 40 and then to dy,
     * and lifts at dy, so the drag covers dy minus 10 pixels.
     */
    private fun pull(view: View, dy: Float) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy)
            .forEach { (action, y) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
    }

    @Test
    fun loadsRefreshesAndPolls() {
        val clock = TestScheduler()
        // Must be set before launch so that the poll started by the home page uses this clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val activity = launch()
        val grid = activity.view<RecyclerView>(R.id.rv)
        assertEquals("当前在线321", activity.view<TextView>(R.id.online_number_tv).text.toString())
        assertEquals(View.VISIBLE, activity.view<View>(R.id.ll_shortcut).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.layout_hb).visibility)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.item_home_marquee).visibility)
        val floating = activity.view<View>(R.id.rl_california_game_portal)
        assertEquals(View.VISIBLE, floating.visibility)
        click(activity.view(R.id.img_close_california))
        assertEquals(View.GONE, floating.visibility)

        pull(activity.view(R.id.refresh_layout), 600f)
        // Right after the release the grid is empty. The reload fills it again.
        assertEquals(0, grid.adapter!!.itemCount)
        Screens.waitFor { grid.adapter!!.itemCount > 0 }
        Screens.settle(300)
        // homePage has been requested twice: once at launch and once for the refresh.
        assertEquals(2, server.calls.count { it == "homePage" })
        assertEquals(8, grid.adapter!!.itemCount)
        assertEquals(5, activity.view<RecyclerView>(R.id.shortcut_rv).adapter!!.itemCount)

        data("getUserOnline")["userOnlineCount"] = 999L
        // Five minutes of test time pass at once, and after that the label shows the changed count
        // of 999.
        clock.advanceTimeBy(5, TimeUnit.MINUTES)
        Screens.waitFor { activity.view<TextView>(R.id.online_number_tv).text.toString() == "当前在线999" }
    }

    @Test
    fun hidesWhatTheDataLacks() {
        // Every change is made before launch, so the first load already sees it.
        data("homePage")["notices"] = emptyList<Any>()
        data("pieConfig").putAll(mapOf("isShortcutEntryShow" to 0L, "isThirdSubGameEnabled" to 0L))
        (server.data["queryShortcutEntryList"] as MutableList<*>).subList(3, 5).clear()
        @Suppress("UNCHECKED_CAST")
        (server.data["adverts"] as List<MutableMap<String, Any?>>)[1]["imageUrl"] = ""
        val activity = launch()
        Screens.waitFor { "getAdvertisingByPage" in server.calls }
        Screens.settle(300)
        assertEquals(View.GONE, activity.view<View>(R.id.item_home_marquee).visibility)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.layout_hb).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.ll_shortcut).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.rl_california_game_portal).visibility)
        // With two of the five shortcut entries removed, three are left, and the shortcut grid has
        // 3 spans.
        assertEquals(3, (activity.view<RecyclerView>(R.id.shortcut_rv).layoutManager as GridLayoutManager).spanCount)
        // With third sub-games turned off, the grid has 6 items instead of the 8 in the default
        // data.
        assertEquals(6, activity.view<RecyclerView>(R.id.rv).adapter!!.itemCount)
        click(activity.view(R.id.layout_hb))
        assertEquals(AdvertisingWebViewActivity::class.java.name, started()!!.component!!.className)
        assertEquals("${server.url}promo.html", AppGlobal.globe.advertisingUrl)
    }
}
