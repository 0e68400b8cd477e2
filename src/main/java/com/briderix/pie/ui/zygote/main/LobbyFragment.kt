package com.briderix.pie.ui.zygote.main

import com.briderix.pie.ui.common.BlankFragment

/** The game lobby (a page outside this part of the app). */
class LobbyFragment : BlankFragment() {
    companion object {
        /**
         * Makes a new lobby page on each call.
         */
        fun newInstance(showBack: Boolean) = LobbyFragment()
    }
}
