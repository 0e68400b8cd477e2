package com.briderix.pie.ui.game.core

import com.briderix.pie.data.bean.lottery.QueryAllLottery

/** The platform's lotteries, for the game screens. */
object GameCoreHolder {
    /**
     * Empty until setLotteryList is called, so readers must handle an empty list.
     */
    var lotteries: List<QueryAllLottery> = emptyList()
        private set

    fun setLotteryList(list: List<QueryAllLottery>) {
        lotteries = list
    }
}
