/*
 * The user's bound bank cards as strings, empty by default.
 */
package com.briderix.pie.data.bean.payment

class UserBindBankInfo(val cards: List<String> = emptyList())
