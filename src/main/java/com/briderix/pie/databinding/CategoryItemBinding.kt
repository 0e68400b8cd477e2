/*
 * Looks up the six views of one category cell a single time, when the binding is built from the
 * cell's root, so binding code reads fields instead of searching the view tree again.
 */
package com.briderix.pie.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briderix.pie.R

/** The views of item_category. */
class CategoryItemBinding(val root: View) {
    val categoryIv: ImageView = root.findViewById(R.id.category_iv)
    val categoryTv: TextView = root.findViewById(R.id.category_tv)
    val frequentTv: TextView = root.findViewById(R.id.frequent_tv)
    val tvSuperscript: TextView = root.findViewById(R.id.tv_superscript)
    val badge: View = root.findViewById(R.id.badge)
    val cutout: View = root.findViewById(R.id.cutout)
}
