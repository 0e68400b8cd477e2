/*
 * Clicks rows of the home shortcut list as a guest, as a logged-in user and as an internal tester,
 * and checks what each row starts: an activity and page pair, a pager switch, or only a toast. A
 * table maps each served shortcut code to the activity's simple class name plus its page pair. The
 * codes are served in chunks so that every code is clicked from a freshly refreshed list.
 */
package com.briderix.pie

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.PieConfig
import com.briderix.pie.host.Screens
import com.briderix.pie.ui.Navigator
import com.briderix.pie.ui.user.faq.CustomerServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Shortcuts open by their code, behind the log-in and authorisation checks. */
class ShortcutTest : AppTest() {
    @Test
    fun guestReachesOnlyCustomerService() {
        val activity = launch()
        // As a guest, row 0 opens customer service directly, while row 3 is redirected to the
        // log-in page.
        click(activity.row(R.id.shortcut_rv, 0))
        assertEquals(CustomerServiceActivity::class.java.name, started()!!.component!!.className)
        click(activity.row(R.id.shortcut_rv, 3))
        assertEquals(Navigator.LOGIN to -1, started()!!.page())
        // started() returns each started intent only once, since it is non-null and then null with
        // no click in between; so the row-3 click launched the log-in page alone.
        assertNull(started())
    }

    @Test
    fun loggedInUserOpensEachShortcut() {
        val activity = launch("t-normal")
        click(activity.row(R.id.shortcut_rv, 1))
        assertEquals(40 to -1, started()!!.page())
        click(activity.row(R.id.shortcut_rv, 2))
        // Row 2 starts no activity; it switches the main pager to page 3.
        assertEquals(3, activity.findViewById<ViewPager>(R.id.pager).currentItem)
        click(activity.row(R.id.shortcut_rv, 3))
        assertEquals(69 to 0, started()!!.page())
        click(activity.row(R.id.shortcut_rv, 4))
        // With longDragonSwitch unset, row 4 only shows a toast; setting it to "1" in the global
        // config lets the same row open page 31.
        assertEquals("长龙助手功能升级中，敬请期待。", ShadowToast.getTextOfLatestToast())
        assertNull(started())
        AppGlobal.globe.pieConfig = PieConfig(longDragonSwitch = "1")
        click(activity.row(R.id.shortcut_rv, 4))
        assertEquals(31 to -1, started()!!.page())
    }

    @Test
    fun everyCodeOpensItsPage() {
        // Each value is the simple class name followed by the page pair, which Pair prints as "(a,
        // b)"; null means the click starts nothing.
        val expected = mapOf(
            "recharge" to "UniversalActivity(36, 4)", "shareEarn" to "DevelopSubordinatesActivity(-1, -1)",
            "loan" to "JiebeiActivity(-1, -1)", "yuEBao" to "YuebaoActivity(-1, -1)", "hbGame" to "UniversalActivity(32, -1)",
            "discountActivity" to "UniversalActivity(30, -1)", "openNumber" to "OpenRecordActivity(-1, -1)",
            "chatroom" to "ImActivity(-1, -1)", "agency" to "UniversalActivity(37, -1)", "messageCenter" to "UniversalActivity(38, 3)",
            "salary" to "JingjFljActivity(-1, -1)", "walletManage" to "UniversalActivity(36, 1)", "unknown" to null)
        val activity = launch("t-normal")
        // The 13 codes are served in chunks of 5, 5 and 3, and each chunk replaces the shortcut
        // list before the home page refreshes.
        for (codes in expected.keys.chunked(5)) {
            server.data["queryShortcutEntryList"] = codes.map { mapOf("code" to it, "name" to it, "logo" to "") }
            activity.pagerAdapter!!.home.onRefresh()
            // The wait ends when row 0 shows the chunk's first code as its name, which proves the
            // new list is bound and not the previous one.
            Screens.waitFor { activity.view<RecyclerView>(R.id.shortcut_rv).findViewHolderForAdapterPosition(0)?.itemView?.let(Screens::texts) == codes.take(1) }
            codes.forEachIndexed { i, code ->
                click(activity.row(R.id.shortcut_rv, i))
                // The code is the assertion message, and when nothing starts the result is null,
                // which is what "unknown" expects.
                assertEquals(code, expected[code], started()?.let { it.component!!.className.substringAfterLast('.') + it.page() })
            }
        }
    }

    @Test
    fun internalTesterCannotWithdraw() {
        val activity = launch("t-tester")
        // For the t-tester account, row 1 only shows a toast, and the bank info is never requested
        // at all.
        click(activity.row(R.id.shortcut_rv, 1))
        assertEquals("内测用户不能提现", ShadowToast.getTextOfLatestToast())
        assertNull(started())
        assertFalse("getUserBankInfo" in server.calls)
    }
}
