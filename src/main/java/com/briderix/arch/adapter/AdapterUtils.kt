package com.briderix.arch.adapter

import android.view.View

object AdapterUtils {
    /** The holder of the [ItemAdapter] row that [view] belongs to. */
    fun getHolder(view: View): ItemViewHolder {
        var v: View? = view
        // Climbs from a clicked child up to the row view, whose tag ItemAdapter sets to its
        // holder.
        while (v != null && v.tag !is ItemViewHolder) v = v.parent as? View
        // With no tagged ancestor this casts [view]'s own tag and throws.
        return (v ?: view).tag as ItemViewHolder
    }
}
