package com.briderix.pie.ui.proxy

import com.briderix.pie.ui.common.BlankFragment

/** The open account tab, WeChat style (a page outside this part of the app). */
class OpenAccountWechatFragment : BlankFragment() {
    companion object {
        /**
         * Makes a new page on each call, with no arguments.
         */
        fun newInstance() = OpenAccountWechatFragment()
    }
}
