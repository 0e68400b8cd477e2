/*
 * Checks what the startup requests leave in AppGlobal.globe and how the main pager and home page
 * are built from them. The first four server calls come in a fixed order. The page navigation
 * config decides the pager's tabs, with a ScreenshotFragment at each end.
 */
package com.briderix.pie

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.host.Screens
import com.briderix.pie.ui.zygote.main.HomeFragment
import com.briderix.pie.ui.zygote.main.ScreenshotFragment
import com.briderix.pie.utils.tools.BulletinView
import com.rd.PageIndicatorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Launches as a guest, so the checks see the data without a user.
 */
class HomeStartTest : AppTest() {
    @Test
    fun startupChainFillsGlobeAndShowsTheHomePage() {
        val activity = launch()
        val globe = AppGlobal.globe
        assertEquals("k1", globe.configInfo.umAndroidKey)
        assertEquals("1", globe.pieConfig.tryPlay)
        assertEquals(1, globe.gameContent.size)
        assertEquals(2, globe.imConfig.intoChatVipLevel)
        // take(4) pins the order of the first four calls only. queryUser is absent because
        // launch() set no token.
        assertEquals(listOf("queryConfigInfo", "pieConfig", "queryGameContentConfig", "imConfig"), server.calls.take(4))
        assertTrue("queryPageNavigationConfig" in server.calls && "queryUser" !in server.calls)

        val pages = activity.pagerAdapter!!
        // Six pages: the two end pages have empty titles and the four titled pages sit between
        // them.
        assertEquals(listOf("", "首页", "分享", "充提", "我的", ""), (0 until pages.count).map { pages.getPageTitle(it) })
        assertTrue(pages.getItem(0) is ScreenshotFragment && pages.getItem(5) is ScreenshotFragment)
        assertTrue(pages.getItem(1) is HomeFragment)
        // The pager opens on index 1, the first titled page, not on the end page at 0.
        assertEquals(1, activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).currentItem)

        assertEquals("测试平台", activity.view<TextView>(R.id.txt_toolbar_title).text.toString())
        assertEquals(2, activity.view<PageIndicatorView>(R.id.view_indicator).count)
        assertEquals("第一条公告：周末充值加赠百分之十，详情请见活动页面", activity.view<BulletinView>(R.id.txt_marquee).text.toString())
        assertEquals("客服", Screens.texts(activity.row(R.id.shortcut_rv, 0)).single())
        assertEquals(5, activity.view<RecyclerView>(R.id.shortcut_rv).adapter!!.itemCount)
        assertEquals(listOf("客服", "副标题"), Screens.texts(activity.row(R.id.rv, 0)))
        assertEquals(8, activity.view<RecyclerView>(R.id.rv).adapter!!.itemCount)
        // Rows 2 and 4 carry different badges, read from the resource each background was created
        // from.
        val badges = listOf(2, 4).map { shadowOf(activity.row(R.id.rv, it).findViewById<View>(R.id.badge).background).createdFromResId }
        assertEquals(listOf(R.drawable.ic_status_today, R.drawable.ic_status_bonus), badges)
    }

    @Test
    fun unknownPageCodeGetsAHomePageOfItsOwn() {
        @Suppress("UNCHECKED_CAST")
        (server.data["queryPageNavigationConfig"] as MutableList<Any>).add(1, mapOf("jumpPageCode" to "nav_x", "navName" to "X"))
        val activity = launch()
        val homes = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>()
        // Two distinct HomeFragments exist. The adapter's home is the first one in the fragment
        // manager.
        assertEquals(2, homes.toSet().size)
        assertEquals(activity.pagerAdapter!!.home, homes[0])
    }
}
