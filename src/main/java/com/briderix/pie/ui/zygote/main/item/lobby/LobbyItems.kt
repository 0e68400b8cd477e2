package com.briderix.pie.ui.zygote.main.item.lobby

import com.briderix.pie.R
import com.briderix.pie.data.bean.LobbyGame
import com.briderix.pie.data.bean.LobbyNative
import com.briderix.pie.data.bean.LobbyPart3
import com.briderix.pie.databinding.LotteryItemBinding
import com.xwray.groupie.databinding.BindableItem

/** A one-line tile of the game lobby. */
abstract class LobbyItem(private val title: String, private val spanSize: Int) : BindableItem<LotteryItemBinding>() {
    /**
     * Only the title is bound; a spacer shows empty text.
     */
    override fun bind(viewBinding: LotteryItemBinding, position: Int) {
        viewBinding.name.text = title
    }

    override fun getLayout() = R.layout.item_lottery

    /**
     * A span of 0 fills the whole row. In a grid of 2, a header takes 2 cells and a game takes 1.
     */
    override fun getSpanSize(spanCount: Int, position: Int) = if (spanSize == 0) spanCount else spanSize
}

/** Header of a native lobby category. */
class NativeLobbyItem(val lobby: LobbyNative) : LobbyItem(lobby.name, 0)

class NativeGameItem(val game: LobbyGame) : LobbyItem(game.gameName, 1)

/** Header of a third-party lobby category. */
class Part3LobbyItem(val lobby: LobbyPart3) : LobbyItem(lobby.name, 0)

class Part3GameItem(val game: LobbyGame) : LobbyItem(game.gameName, 1)

/** Fills the last cell of a row with an odd number of games. */
class SpacerItem : LobbyItem("", 1)
