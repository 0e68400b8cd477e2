package com.briderix.pie.ui.zygote.main

import com.briderix.pie.R
import com.xwray.groupie.b.a_2
import com.xwray.groupie.b.b_2

/**
 * Placeholder row with nothing to bind; its layout shows the waiting state.
 */
class WaitForResultItem : a_2() {
    override fun a(viewHolder: b_2, position: Int) {
    }

    override fun getLayout() = R.layout.item_wait_for_result
}
