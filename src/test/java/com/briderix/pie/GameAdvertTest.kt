/*
 * Launches the app as a guest or with token t-normal, then clicks game tiles and the floating
 * advert. The checks cover the page each click starts, AppGlobal fields, the server's calls and
 * toasts. Server data is changed in place between clicks, so the next request sees the change.
 */
package com.briderix.pie

import android.view.View
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.host.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Third-party game tiles and advert clicks. */
class GameAdvertTest : AppTest() {
    @Test
    fun guestIsSentToLogInFromAGameTile() {
        val activity = launch()
        click(activity.row(R.id.rv, 6))
        assertEquals(1 to -1, started()!!.page())
        // The guest's click leaves thirdGameCode empty.
        assertEquals("", AppGlobal.globe.thirdGameCode)
    }

    @Test
    fun gameTileLogsIntoTheGameOrShowsTheServersMessage() {
        val activity = launch("t-normal")
        val tile = activity.row(R.id.rv, 6)
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.tv_superscript).visibility)
        tile.performClick()
        // A dialog is up while the game log-in runs. It has closed by the time the page is
        // started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        Screens.waitFor { AppGlobal.globe.thirdGameLoginUrl.isNotEmpty() }
        assertEquals("${server.url}game?third=AG&game=bjl&user=normal", AppGlobal.globe.thirdGameLoginUrl)
        assertEquals("百家乐", AppGlobal.globe.thirdGameTitle)
        assertEquals(35 to -1, started()!!.page())
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)

        (data("queryPlatformThirdSubGameConfig")["records"] as MutableList<*>).removeAt(1)
        // After the second sub-game record is removed, the click on tile 7 ends in a toast and
        // starts no page.
        click(activity.row(R.id.rv, 7))
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == "游戏维护中" }
        assertNull(started())
    }

    @Test
    fun advertsOpenByType() {
        val activity = launch()
        click(activity.view(R.id.img_california_game))
        Screens.waitFor { "getQueryById" in server.calls }
        Screens.settle(300)
        assertEquals(34 to 4, started()!!.page())

        @Suppress("UNCHECKED_CAST")
        val floating = (server.data["adverts"] as List<MutableMap<String, Any?>>)[1]
        floating["redirectUrl"] = "${server.url}promo"
        // Each advertisingType is paired with the page pair it should start. Type 3 starts nothing
        // (null). Type 2 starts an intent without the two extras, so it reads as -1 to -1.
        for ((type, page) in listOf(0L to (33 to 9), 1L to (33 to 8), 3L to null, 5L to (39 to 1), 2L to (-1 to -1))) {
            floating["advertisingType"] = type
            // Counts the calls before the refresh, so that the wait matches only a config request
            // made after it.
            val asked = server.calls.size
            activity.pagerAdapter!!.home.onRefresh()
            Screens.waitFor { server.calls.drop(asked).contains("queryPlatformThirdSubGameConfig") }
            Screens.settle(300)
            click(activity.view(R.id.img_california_game))
            assertEquals(page, started()?.page())
        }
        // The redirectUrl set on the floating advert ends up in advertisingUrl.
        assertEquals("${server.url}promo", AppGlobal.globe.advertisingUrl)
    }
}
