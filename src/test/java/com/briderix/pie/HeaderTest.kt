/*
 * Clicks the header's envelope, account, promotion and trial buttons, first as a guest and then as
 * t-normal. It also checks the text and colour of the line label. The latency is varied by
 * pointing server_cdn_select at a local HttpServer that sleeps before it answers. The test then
 * sets the home fragment's userVisibleHint and waits for the label's colour to change.
 */
package com.briderix.pie

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.host.Screens
import com.briderix.pie.ui.envelope.DailyEnvelopeActivity
import com.briderix.pie.ui.user.accountinfo.SettingAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The header's envelope, account, line latency, trial log-in and promotion. */
class HeaderTest : AppTest() {
    @Test
    fun guestIsSentToLogInThenTriesThePlatform() {
        val activity = launch()
        assertEquals(View.VISIBLE, activity.view<View>(R.id.img_envelope).visibility)
        click(activity.view(R.id.img_envelope))
        assertEquals(1 to -1, started()!!.page())
        click(activity.view(R.id.layout_auth))
        assertEquals(1 to -1, started()!!.page())
        click(activity.view(R.id.img_promotion))
        assertEquals(30 to -1, started()!!.page())

        val tryPlay = activity.view<TextView>(R.id.c11)
        assertEquals(View.VISIBLE, tryPlay.visibility)
        tryPlay.performClick()
        Screens.waitFor { "温馨提示" in dialogTexts() }
        // The balance shows with two decimals in the dialog (500.00) but is stored under try_user
        // as 500.0. The user type becomes 1.
        assertTrue("试玩登录成功，你的账户余额：500.00" in dialogTexts())
        assertEquals("500.0", MyApp.appComponent().preferences().getString("try_user", null))
        assertEquals(1, AppGlobal.globe.user.userType)
        // started() takes intents off the queue in order, so after the trial log-in this click
        // starts two pages: SettingAccount, then one with page 1 to -1.
        click(activity.view(R.id.layout_auth))
        assertEquals(SettingAccount::class.java.name, started()!!.component!!.className)
        assertEquals(1 to -1, started()!!.page())
    }

    @Test
    fun loggedInUserOpensEnvelopeAndAccount() {
        val activity = launch("t-normal")
        click(activity.view(R.id.img_envelope))
        assertEquals(DailyEnvelopeActivity::class.java.name, started()!!.component!!.className)
        click(activity.view(R.id.layout_auth))
        assertEquals(SettingAccount::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun lineLatencyShowsInColourAndTheLineCanBeSwitched() {
        val activity = launch()
        val line = activity.view<TextView>(R.id.tv_line_change)
        // Against the test server the label ends in "ms(切换)" and turns green (#6ce315).
        Screens.waitFor { line.text.endsWith("ms(切换)") }
        assertEquals(Color.parseColor("#6ce315"), line.currentTextColor)

        click(line)
        Screens.waitFor { "线路切换" in dialogTexts() }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals("http://127.0.0.1:9/", MyApp.appComponent().sharedPreferences().getString("server_cdn_select", null))
        activity.pagerAdapter!!.home.userVisibleHint = true
        Screens.waitFor { line.text.toString() == "    --ms(切换)" }
        assertEquals(Color.parseColor("#c9c9c9"), line.currentTextColor)

        // A 150 ms answer gives orange (#ff9900) and a 400 ms answer gives red (#ef2929).
        for ((delay, colour) in listOf(150L to "#ff9900", 400L to "#ef2929")) {
            // Port 0 lets the system pick a free port, which is read back through slow.address.
            val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            // Answers with status 200 and no body (length -1), but only after the delay.
            slow.createContext("/") { Thread.sleep(delay); it.sendResponseHeaders(200, -1); it.close() }
            slow.start()
            MyApp.appComponent().sharedPreferences().edit().putString("server_cdn_select", "http://127.0.0.1:${slow.address.port}/").commit()
            activity.pagerAdapter!!.home.userVisibleHint = true
            Screens.waitFor { line.currentTextColor == Color.parseColor(colour) }
            slow.stop(0)
        }

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, a click on the label shows a disconnection toast.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        click(line)
        assertEquals("网络连接已断开，请检查网络连接", ShadowToast.getTextOfLatestToast())
    }
}
