/*
 * Clicks the home icon grid and checks which page or activity each icon starts. It also covers the
 * chat room's rules and the lottery section that opens inside the grid. The section is a
 * LotterySectionItem inserted into the same Groupie adapter. clickIcon waits until that item sits
 * at the expected position (-1 for none) before going on.
 */
package com.briderix.pie

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.ImConfig
import com.briderix.pie.host.Screens
import com.briderix.pie.ui.im.ImActivity
import com.briderix.pie.ui.user.faq.CustomerServiceActivity
import com.briderix.pie.ui.zygote.main.HomeIconItem
import com.briderix.pie.ui.zygote.main.LotterySectionItem
import com.briderix.pie.ui.zygote.main.MainActivity
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The icon grid by run type, the chat room rule and the lottery section. */
class IconGridTest : AppTest() {
    private fun MainActivity.items() = view<RecyclerView>(R.id.rv).adapter as GroupAdapter<*>

    /**
     * Gives -1 when no section item is in the adapter.
     */
    private fun MainActivity.sectionAt(): Int = (0 until items().itemCount).firstOrNull { items().getItem(it) is LotterySectionItem } ?: -1

    private fun MainActivity.clickIcon(position: Int, sectionAt: Int) {
        click(row(R.id.rv, position))
        Screens.waitFor { sectionAt() == sectionAt }
        Screens.settle(100)
    }

    @Test
    fun iconsOpenTheirPages() {
        @Suppress("UNCHECKED_CAST")
        val icons = server.data["queryPlatformHomeIconConfig"] as MutableList<Map<String, Any?>>
        // Appends four copies of the first icon with only runType and thirdId changed. The test
        // then expects rows 6 to 9 to be these copies in this order.
        for ((runType, thirdId) in listOf(1L to "CLZS", 1L to "HB", 1L to "DZ01", 4L to "X")) icons += icons[0] + mapOf("runType" to runType, "thirdId" to thirdId)
        val activity = launch()
        click(activity.row(R.id.rv, 0))
        assertEquals(CustomerServiceActivity::class.java.name, started()!!.component!!.className)
        click(activity.row(R.id.rv, 1))
        assertEquals(1 to -1, started()!!.page())
        click(activity.row(R.id.rv, 2))
        assertEquals(33 to 74, started()!!.page())
        click(activity.row(R.id.rv, 3))
        val lottery = started()!!
        assertEquals(34 to 5, lottery.page())
        assertEquals("赛车", lottery.getStringExtra("lotteryName"))
        // Each click is followed by started(), so each entry is that click's intent, or null.
        val opened = (6..9).map { click(activity.row(R.id.rv, it)); started() }
        // The last copy, with runType 4, starts nothing. The DZ01 copy passes its thirdId as the
        // code extra.
        assertEquals(listOf(31 to -1, 32 to -1, 39 to 1, null), opened.map { it?.page() })
        assertEquals("DZ01", opened[2]!!.getStringExtra("code"))
    }

    @Test
    fun chatRoomFollowsStrategyAndVipLevel() {
        val activity = launch("t-normal")
        click(activity.row(R.id.rv, 1))
        assertEquals("VIP等级2及以上等级才能进入聊天室", ShadowToast.getTextOfLatestToast())
        // Each ImConfig is paired with whether row 1 should open ImActivity. ImConfig(2, 0) opens
        // nothing and leaves the closed-room toast, which is checked after the loop.
        for ((config, opens) in listOf(ImConfig(1, 1) to true, ImConfig(0, 9) to true, ImConfig(2, 0) to false)) {
            AppGlobal.globe.imConfig = config
            click(activity.row(R.id.rv, 1))
            // started() is null when nothing was started, so the expected name is null too.
            assertEquals(if (opens) ImActivity::class.java.name else null, started()?.component?.className)
        }
        assertEquals("聊天室已关闭", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lotterySectionOpensUnderTheRowClosesAndMoves() {
        val activity = launch()
        // Clicking icon 4 opens its section at position 6, not right after the icon.
        activity.clickIcon(4, 6)
        val section = activity.row(R.id.rv, 6) as RecyclerView
        assertEquals(2, (section.layoutManager as GridLayoutManager).spanCount)
        // The section's second child starts page 34 with argument 2.
        click(section.getChildAt(1))
        assertEquals(34 to 2, started()!!.page())

        // A second click on the same icon removes the section.
        activity.clickIcon(4, -1)
        // Icon 5 also opens its section at 6, but this one has 3 spans instead of 2.
        activity.clickIcon(5, 6)
        assertEquals(3, ((activity.row(R.id.rv, 6) as RecyclerView).layoutManager as GridLayoutManager).spanCount)
        activity.clickIcon(4, 6)
        // Nine items, one section more than the 8 icons: opening icon 4's section replaces icon
        // 5's.
        assertEquals(9, activity.items().itemCount)
        // Only the icon whose section is open is marked selected.
        assertFalse((activity.items().getItem(5) as HomeIconItem).isSelected)
        assertEquals(true, (activity.items().getItem(4) as HomeIconItem).isSelected)
    }

    @Test
    fun sectionOfTheLastIconGoesToTheEnd() {
        // With sub-games turned off and one icon removed, icon 4 is the last icon, and its section
        // goes right after it at position 5.
        data("pieConfig")["isThirdSubGameEnabled"] = 0L
        (server.data["queryPlatformHomeIconConfig"] as MutableList<*>).removeAt(5)
        val activity = launch()
        activity.clickIcon(4, 5)
    }
}
