package com.briderix.pie.ui.zygote.main

import com.briderix.pie.R
import com.xwray.groupie.b.a_2
import com.xwray.groupie.b.b_2

/**
 * Placeholder row with no data to bind; the layout alone gives its content.
 */
class NoResultItem : a_2() {
    override fun a(viewHolder: b_2, position: Int) {
    }

    override fun getLayout() = R.layout.item_no_result
}
