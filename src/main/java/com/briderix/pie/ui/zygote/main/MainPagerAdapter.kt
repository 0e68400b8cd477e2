/*
 * Maps each main pager position to a fragment. The first and last pages are screenshot fragments
 * with flags false and true, and each page between them uses the navigation entry one index lower
 * and picks a fragment by its jump code. The page count comes from titles, so titles needs exactly
 * two more entries than data for every middle position to reach an entry. The mine, home and chat
 * fragments are created lazily and kept, so the public properties and the pager share those
 * instances.
 */
package com.briderix.pie.ui.zygote.main

import androidx.fragment.app.Fragment
import com.briderix.arch.adapter.BaseFragmentPagerAdapter
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.queryPageNavigationBarConfig
import com.briderix.pie.ui.im.ImFragment
import com.briderix.pie.ui.redEnvelopeGame.RedEnvelopeGameTotalRecordFragment
import javax.inject.Inject

class MainPagerAdapter @Inject constructor(
    activity: MainActivity,
    private val titles: List<String>,
    private val data: ArrayList<queryPageNavigationBarConfig>,
    ) : BaseFragmentPagerAdapter(activity.supportFragmentManager) {
    private val mineLazy = lazy {
        MineFragment.newInstance()
    }
    private val homeLazy = lazy {
        HomeFragment.newInstance()
    }
    private val imLazy = lazy {
        ImFragment.newInstance()
    }
    val home: HomeFragment
        get() {
            return homeLazy.value
        }

    val mine: MineFragment
        get() {
            return mineLazy.value
        }

    val im: ImFragment
        get() {
            return imLazy.value
        }

    override fun getPageTitle(position: Int): String {
        return getTitle(position)
    }

    /**
     * With five titles, positions 0 and 4 are screenshot pages, and positions 1 to 3 read data[0]
     * to data[2].
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            ScreenshotFragment.newInstance(false)
        } else if (position == count - 1) {
            ScreenshotFragment.newInstance(true)
        } else {
            getFragment(position - 1)
        }
    }

    private fun getFragment(position: Int): Fragment {
        // Unknown jump codes fall back to home, as does "nav_home". A fragment can stand at one
        // position only, so every home page after the first is a new one.
        return when (data[position].jumpPageCode) {
            "nav_me" -> {
                mine
            }
            "nav_game_hall" -> {
                LobbyFragment.newInstance(false)
            }
            "nav_chat_room" -> {
                im
            }
            "nav_open_record" -> {
               OpenRecordFragment.newInstance()
            }
            "nav_recharge_withdraw" -> {
               RechargeWithdrawalFragment.newInstance()
            }
            "nav_order_record" -> {
                OrderFragment.newInstance()
            }
            "nav_share_earn" -> {
                // Share mode 1 selects ShareFriendsWechatFragment; any other value gives
                // ShareFriendsFragment.
                if (AppGlobal.globe.shareConfig.shareMode==1){
                    ShareFriendsWechatFragment.newInstance()
                }else{
                    ShareFriendsFragment.newInstance()
                }
            }
            "nav_hb_record" -> {
                RedEnvelopeGameTotalRecordFragment()
            }
            "nav_home" -> {
                // isInitialized is checked without reading home, because reading home would create
                // the cached fragment. If home was read somewhere else first, even the first home
                // page gets a new instance.
                if (homeLazy.isInitialized()) HomeFragment.newInstance() else home
            }
            else -> {
                if (homeLazy.isInitialized()) HomeFragment.newInstance() else home
            }
        }
    }

    private fun getTitle(position: Int): String {
        return titles[position]
    }

    override fun getCount(): Int {
        return titles.size
    }
}
