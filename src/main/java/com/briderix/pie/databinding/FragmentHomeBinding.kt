/*
 * Resolves the home page's views from its inflated root once, at construction, so the home screen
 * reaches the refresh layout, both lists, the banner pager with its indicator, the marquee and the
 * toolbar controls as plain fields. Every field is a val filled in that one pass, so a view
 * swapped into the layout afterwards is not seen through this binding and needs a new binding.
 */
package com.briderix.pie.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.asksira.loopingviewpager.LoopingViewPager
import com.briderix.pie.R
import com.briderix.pie.utils.tools.BulletinView
import com.briderix.pie.utils.tools.views.pull.QMUIPullRefreshLayout
import com.rd.PageIndicatorView

/** The views of fragment_home. */
class FragmentHomeBinding(val root: View) {
    val refreshLayout: QMUIPullRefreshLayout = root.findViewById(R.id.refresh_layout)
    val rv: RecyclerView = root.findViewById(R.id.rv)
    val txtToolbarTitle: TextView = root.findViewById(R.id.txt_toolbar_title)
    val shortcutRv: RecyclerView = root.findViewById(R.id.shortcut_rv)
    val imgEnvelope: ImageView = root.findViewById(R.id.img_envelope)
    val layoutAuth: View = root.findViewById(R.id.layout_auth)
    val tvLineChange: TextView = root.findViewById(R.id.tv_line_change)
    val pagerBanner: LoopingViewPager = root.findViewById(R.id.pager_banner)
    val viewIndicator: PageIndicatorView = root.findViewById(R.id.view_indicator)
    val txtMarquee: BulletinView = root.findViewById(R.id.txt_marquee)
    val imgPromotion: ImageView = root.findViewById(R.id.img_promotion)
    val imgCaliforniaGame: ImageView = root.findViewById(R.id.img_california_game)
    val imgCloseCalifornia: ImageView = root.findViewById(R.id.img_close_california)
    val rlCaliforniaGamePortal: View = root.findViewById(R.id.rl_california_game_portal)
    val onlineNumberTv: TextView = root.findViewById(R.id.online_number_tv)
    val llShortcut: View = root.findViewById(R.id.ll_shortcut)
    val layoutHb: View = root.findViewById(R.id.layout_hb)
    val imgBg: ImageView = root.findViewById(R.id.img_bg)
    val itemHomeMarquee: View = root.findViewById(R.id.item_home_marquee)
    /**
     * The right toolbar action is found under the id c11 rather than an id matching the field's
     * name, so renaming that view's id in the layout means changing this line too.
     */
    val txtToolbarActionRight: TextView = root.findViewById(R.id.c11)
    val txtToolbarActionLeft: TextView = root.findViewById(R.id.txt_toolbar_action_left)
    val imgProfile: ImageView = root.findViewById(R.id.img_profile)
}
