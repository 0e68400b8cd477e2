package com.briderix.pie.ui.proxy

import com.briderix.pie.ui.common.BlankFragment

/** The share link tab, WeChat style (a page outside this part of the app). */
class WechatShareLinkFragment : BlankFragment() {
    companion object {
        /**
         * Makes a new page on each call, with no arguments.
         */
        fun newInstance() = WechatShareLinkFragment()
    }
}
