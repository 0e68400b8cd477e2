/*
 * QueryById and QueryAllLottery have the same fields. Req carries an id for the first and nothing
 * for the second. The other types each hold one amount or an untyped list.
 */
package com.briderix.pie.data.bean.lottery

class QueryById(val id: Int = 0, val categoryId: Int = 0, val plateType: Int = 0, val lotteryName: String = "") {
    class Req(val id: Int)
}

class QueryAllLottery(val id: Int = 0, val categoryId: Int = 0, val plateType: Int = 0, val lotteryName: String = "") {
    class Req
}

class QueryFlj2UserSalaryConfig(val salary: Double = 0.0)

class TodayReceiveAmountBean(val amount: Double = 0.0)

class TotalReceiveAmountBean(val amount: Double = 0.0)

class UserBetCountAndBetAmountList(val list: List<Any> = emptyList())
