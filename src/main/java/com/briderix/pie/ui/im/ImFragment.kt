package com.briderix.pie.ui.im

import com.briderix.pie.ui.common.BlankFragment

/** The chat room page (a page outside this part of the app). */
class ImFragment : BlankFragment() {
    companion object {
        /**
         * Makes a new page on each call, with no arguments.
         */
        fun newInstance() = ImFragment()
    }
}
