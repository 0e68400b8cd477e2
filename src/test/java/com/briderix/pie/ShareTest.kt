/*
 * Checks the share page that the main pager hosts at page 2, as a guest, as a logged-in user, and
 * with shareMode 1. The two helpers switch pages without animation and let the UI settle. They
 * then find the one attached fragment whose class name starts with ShareFriends, so every test
 * asserts against whichever share fragment the served config selects.
 */
package com.briderix.pie

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.briderix.pie.host.Screens
import com.briderix.pie.ui.zygote.main.MainActivity
import com.briderix.pie.ui.zygote.main.ShareFriendsWechatFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The share pages by shareMode, for a guest and for a logged-in user. */
class ShareTest : AppTest() {
    private fun MainActivity.showPage(page: Int) {
        findViewById<ViewPager>(R.id.pager).setCurrentItem(page, false)
        // Settling after the jump lets the newly shown page react before the caller makes its
        // assertions.
        Screens.settle(200)
    }

    private fun MainActivity.sharePage(): View {
        showPage(2)
        // single throws unless exactly one fragment matches, so only one share fragment may be
        // attached at a time.
        return supportFragmentManager.fragments.single { it.javaClass.simpleName.startsWith("ShareFriends") }.requireView()
    }

    @Test
    fun guestSeesThePanelThatLeadsToLogIn() {
        val page = launch().sharePage()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_unlogged).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.pager).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.radio_group).visibility)
        // The guest panel's skip button starts page 1, with -1 as the second value.
        click(page.findViewById(R.id.btn_skip))
        assertEquals(1 to -1, started()!!.page())
    }

    @Test
    fun loggedInUserSwitchesTabsAndKeepsTheChoice() {
        // With agentRegisterSwitch served as null, a logged-in user gets two tabs, no radio group
        // and the share-link title.
        data("pieConfig")["agentRegisterSwitch"] = null
        val activity = launch("t-normal")
        val page = activity.sharePage()
        val tabs = page.findViewById<ViewPager>(R.id.pager)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(2, tabs.adapter!!.count)
        assertEquals(View.GONE, page.findViewById<View>(R.id.radio_group).visibility)
        assertEquals("分享链接", page.findViewById<TextView>(R.id.single_title).text.toString())
        click(page.findViewById(R.id.tv_open))
        assertEquals(1, tabs.currentItem)
        // Leaving for page 1 and coming back must keep the tab that tv_open chose, so the pager is
        // looked up again and must still show tab 1.
        activity.showPage(1)
        activity.showPage(2)
        assertEquals(1, page.findViewById<ViewPager>(R.id.pager).currentItem)
    }

    @Test
    fun wechatPageRecoloursTheStatusBar() {
        // shareMode 1 selects the WeChat fragment, which sets the status bar to #EDEDED while it
        // is shown; moving to page 1 sets it to #f25542.
        data("shareConfig")["shareMode"] = 1L
        val activity = launch("t-normal")
        activity.sharePage()
        assertTrue(activity.supportFragmentManager.fragments.any { it is ShareFriendsWechatFragment })
        assertEquals(Color.parseColor("#EDEDED"), activity.window.statusBarColor)
        activity.showPage(1)
        assertEquals(Color.parseColor("#f25542"), activity.window.statusBarColor)
    }
}
