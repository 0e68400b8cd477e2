package com.briderix.pie.ui.proxy

import com.briderix.pie.ui.common.BlankFragment

/** The open account tab (a page outside this part of the app). */
class OpenAccountFragment : BlankFragment() {
    companion object {
        /**
         * Makes a new page on each call, with no arguments.
         */
        fun newInstance() = OpenAccountFragment()
    }
}
