package com.briderix.pie.ui.zygote.main

import com.briderix.pie.ui.common.BlankFragment

/** The draw records page (a page outside this part of the app). */
class OpenRecordFragment : BlankFragment() {
    companion object {
        fun newInstance() = OpenRecordFragment()
    }
}
