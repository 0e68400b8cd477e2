/*
 * Holds the one text view of a lobby tile, which LobbyItem fills with the tile's title.
 */
package com.briderix.pie.databinding

import android.view.View
import android.widget.TextView
import com.briderix.pie.R

/** The views of item_lottery. */
class LotteryItemBinding(val root: View) {
    val name: TextView = root.findViewById(R.id.name)
}
