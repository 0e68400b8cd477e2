package com.briderix.pie.ui.zygote.main

import com.xwray.groupie.e_2
import com.xwray.groupie.g
import com.xwray.groupie.k

/**
 * Lists the items of an e_2 section in order, one per index from 0 to c() - 1; an empty section
 * gives an empty list.
 */
fun <VH> e_2<VH>.getItems() : List<g<*>> where VH: k{
    return (0 until this.c()).map {
        this.b(it)
    }
}
