/*
 * Clicks the home page's banner pager and marquee in the app launched through AppTest. Each click
 * is checked for the page it starts and what it leaves in AppGlobal.
 */
package com.briderix.pie

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.briderix.arch.rx.RxBus
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.HomeApi
import com.briderix.pie.host.Screens
import com.briderix.pie.utils.tools.BulletinView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Banner clicks by type, the marquee's scrolling and its click. */
class BannerMarqueeTest : AppTest() {
    /**
     * The page on screen is the child whose left edge equals the pager's scroll position. first
     * throws if no child matches.
     */
    private fun ViewPager.clickCurrentPage() = click((0 until childCount).map(::getChildAt).first { it.left == scrollX })

    @Test
    fun bannerClickHandsOnTheBannerOrItsTarget() {
        val activity = launch()
        val pager = activity.view<ViewPager>(R.id.pager_banner)
        pager.clickCurrentPage()
        assertEquals(16 to -1, started()!!.page())
        assertEquals(0, (AppGlobal.globe.event as HomeApi.Banner).type)

        // Jumps to the third banner without animation, then settles so that the page is laid out
        // before the click.
        pager.setCurrentItem(2, false)
        Screens.settle(300)
        pager.clickCurrentPage()
        assertEquals(9 to -1, started()!!.page())
        assertEquals(7, AppGlobal.globe.event)
    }

    @Test
    fun marqueeScrollsTheNoticesAndOpensTheCurrentOne() {
        val activity = launch()
        val marquee = activity.view<BulletinView>(R.id.txt_marquee)
        assertEquals("第一条公告：周末充值加赠百分之十，详情请见活动页面", marquee.text.toString())
        // Steps the main looper one second at a time until the marquee turns to its second notice.
        Screens.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); marquee.currentNews == 1 }
        assertEquals("第二条公告", marquee.text.toString())

        click(marquee)
        val event = AppGlobal.liveEvent.value as RxBus.Event
        assertEquals(2, event.code)
        assertEquals("第二条<i>公告</i>", (event.data as HomeApi.Record).content)
        assertEquals(9 to -1, started()!!.page())
        // started() removes each intent it returns, so a null here shows the click started only
        // one page.
        assertNull(started())

        // A refresh sends the marquee back to its first notice, with its scroll near the start.
        activity.pagerAdapter!!.home.onRefresh()
        Screens.waitFor { marquee.currentNews == 0 }
        assertEquals("第一条公告：周末充值加赠百分之十，详情请见活动页面", marquee.text.toString())
        assertEquals(true, marquee.scrollX < 10)
    }
}
