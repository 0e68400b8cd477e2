/*
 * Finds the nested list of a lottery section once, from the section's root view.
 */
package com.briderix.pie.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briderix.pie.R

/** The views of item_lottery_section. */
class LotterySectionBinding(val root: View) {
    val rv: RecyclerView = root.findViewById(R.id.rv)
}
