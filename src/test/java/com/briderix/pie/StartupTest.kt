/*
 * Starts the main activity against a server on a port that was just closed, and checks that
 * exactly one error toast appears while the activity stays open with no pager adapter built.
 */
package com.briderix.pie

import com.briderix.pie.host.Screens
import com.briderix.pie.ui.zygote.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Test
    fun startWithNoServerShowsTheError() {
        // Binding port 0 takes a free port, and closing it at once leaves an address that refuses
        // connections.
        val closedPort = ServerSocket(0).use { it.localPort }
        MyApp.appComponent().sharedPreferences().edit().putString("server_cdn_select", "http://127.0.0.1:$closedPort/").commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        Screens.waitFor { ShadowToast.getLatestToast() != null }

        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
        assertNull(activity.pagerAdapter)
    }
}
