package com.briderix.pie.data.bean.user

/** The logged-in user; userType 1 is a trial account, 2 an internal tester. */
class User(
    val id: Long = 0,
    val userName: String? = null,
    val token: String? = null,
    val userType: Int = 0,
    val balance: Double? = null,
    val vipLevel: Int = 0,
    val parentId: Long = 0,
    val avatar: String? = null,
    val cardInfoList: CardInfoList = CardInfoList()
) {
    class Req
    /**
     * [isTry] is sent as a string, not a boolean.
     */
    class TrialReq(val isTry: String, val inviteCode: String)
    /**
     * The card list is nested twice: cardInfoList.cards.cards.
     */
    class CardInfoList(val cards: Cards = Cards())
    class Cards(val cards: List<String> = emptyList())
}
