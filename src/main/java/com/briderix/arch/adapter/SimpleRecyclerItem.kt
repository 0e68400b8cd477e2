package com.briderix.arch.adapter

import androidx.annotation.LayoutRes

/**
 * An item of [ItemAdapter]: the layout it shows and the text put in its `android.R.id.text1`.
 */
open class SimpleRecyclerItem(@LayoutRes val layout: Int, val text: CharSequence? = null)
