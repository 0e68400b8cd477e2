package com.briderix.pie

import androidx.viewpager.widget.ViewPager
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.PieConfig
import com.briderix.pie.ui.Navigator
import com.briderix.pie.ui.user.faq.CustomerServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Job 5: shortcuts open by their code, behind the log-in and authorisation checks. */
class ShortcutTest : AppTest() {
    @Test
    fun guestReachesOnlyCustomerService() {
        val activity = launch()
        click(activity.row(R.id.shortcut_rv, 0))
        assertEquals(CustomerServiceActivity::class.java.name, started()!!.component!!.className)
        click(activity.row(R.id.shortcut_rv, 3))
        assertEquals(Navigator.LOGIN to -1, started()!!.page())
        assertNull(started())
    }

    @Test
    fun loggedInUserOpensEachShortcut() {
        val activity = launch("t-normal")
        click(activity.row(R.id.shortcut_rv, 1))
        assertEquals(40 to -1, started()!!.page())
        click(activity.row(R.id.shortcut_rv, 2))
        assertEquals(3, activity.findViewById<ViewPager>(R.id.pager).currentItem)
        click(activity.row(R.id.shortcut_rv, 3))
        assertEquals(69 to 0, started()!!.page())
        click(activity.row(R.id.shortcut_rv, 4))
        assertEquals("长龙助手功能升级中，敬请期待。", ShadowToast.getTextOfLatestToast())
        assertNull(started())
        AppGlobal.globe.pieConfig = PieConfig(longDragonSwitch = "1")
        click(activity.row(R.id.shortcut_rv, 4))
        assertEquals(31 to -1, started()!!.page())
    }

    @Test
    fun internalTesterCannotWithdraw() {
        val activity = launch("t-tester")
        click(activity.row(R.id.shortcut_rv, 1))
        assertEquals("内测用户不能提现", ShadowToast.getTextOfLatestToast())
        assertNull(started())
    }
}
