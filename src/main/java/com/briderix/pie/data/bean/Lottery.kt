/*
 * A lottery with its id, category, plate type and name.
 */
package com.briderix.pie.data.bean

class Lottery(val id: Int = 0, val categoryId: Int = 0, val plateType: Int = 0, val lotteryName: String = "")
