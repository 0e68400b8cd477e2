/*
 * Finds the share page's views once from its root. The class is open so that
 * ShareFriendsWechatBinding reuses these lookups for its own layout, and code typed against this
 * class accepts either binding.
 */
package com.briderix.pie.databinding

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.briderix.arch.common.widget.DeadViewPager
import com.briderix.pie.R

/** The views of frament_share_friends. */
open class ShareFriendsBinding(val root: View) {
    val tvOpen: TextView = root.findViewById(R.id.tv_open)
    val tvShare: TextView = root.findViewById(R.id.tv_share)
    val pager: DeadViewPager = root.findViewById(R.id.pager)
    val radioGroup: RadioGroup = root.findViewById(R.id.radio_group)
    val singleTitle: TextView = root.findViewById(R.id.single_title)
}
