/*
 * A home-page icon entry, with the lotteries listed under it.
 */
package com.briderix.pie.data.bean

class HomeIconConfigPage(
    val appIconUrl: String? = null,
    val thirdName: String = "",
    val subTitle: String? = null,
    val lotteryLabel: String? = null,
    val runType: Int = 0,
    val thirdId: String = "",
    val lotteryList: List<Lottery> = emptyList()
)
