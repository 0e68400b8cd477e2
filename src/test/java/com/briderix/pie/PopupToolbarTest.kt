/*
 * Drives the main activity through the popup announcement dialog and the letters dialog that
 * follows it, the path taken when the announcement list is empty, and the toolbar of a logged-in
 * user. The toolbar's response to events posted on RxBus is checked as well, after Screens settles
 * the UI.
 */
package com.briderix.pie

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.briderix.arch.rx.RxBus
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.user.User
import com.briderix.pie.host.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Popups and letters, the logged-in toolbar and the bus events. */
class PopupToolbarTest : AppTest() {
    @Test
    fun popupAnnouncementsThenLetters() {
        // Launching with the t-normal token is what triggers the popup announcements.
        launch("t-normal")
        Screens.waitFor { "公告" in dialogTexts() }
        assertTrue("弹窗\n弹窗内容" in dialogTexts())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The letters dialog comes after the announcement's positive button is clicked, and its
        // letters are joined with a blank line between them.
        Screens.waitFor { "站内信" in dialogTexts() }
        assertTrue("信一\n内容一\n\n信二\n内容二" in dialogTexts())
        assertTrue(AppFlags.popNoticeShown)
    }

    @Test
    fun withNoAnnouncementsLettersShowAtOnceAndGuestsGetNone() {
        val activity = launch()
        // A guest launch never asks the server for popup announcements.
        assertFalse("queryAllPopupAnnouncement" in server.calls)
        // The announcement list is emptied and a token is set before showPopNotice is called by
        // hand, so the letters dialog must appear without any button press.
        data("queryAllPopupAnnouncement")["list"] = emptyList<Any>()
        AppGlobal.globe.token = "t-normal"
        activity.pagerAdapter!!.home.showPopNotice()
        Screens.waitFor { "站内信" in dialogTexts() }
    }

    @Test
    fun loggedInToolbarFollowsTheBus() {
        val activity = launch("t-normal")
        assertEquals("normal", activity.view<TextView>(R.id.txt_toolbar_action_left).text.toString())
        assertEquals(View.VISIBLE, activity.view<View>(R.id.img_profile).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.c11).visibility)
        // A logged-in start also requests the user's bank info.
        Screens.waitFor { "getUserBankInfo" in server.calls }

        AppGlobal.globe.user = User(userName = "renamed")
        // Posting -1024 makes the toolbar read the global user again, so the left action text
        // follows the rename.
        RxBus.post(-1024)
        Screens.settle(100)
        assertEquals("renamed", activity.view<TextView>(R.id.txt_toolbar_action_left).text.toString())
        // An event -107 that carries text shows that text as a centred toast.
        RxBus.post(RxBus.Event(-107, "到账"))
        Screens.settle(400)
        assertEquals("到账", ShadowToast.getTextOfLatestToast())
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().gravity)
    }
}
