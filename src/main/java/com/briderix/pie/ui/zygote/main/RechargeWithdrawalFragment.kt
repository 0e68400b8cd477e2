package com.briderix.pie.ui.zygote.main

import com.briderix.pie.ui.common.BlankFragment

/** The recharge and withdrawal page (a page outside this part of the app). */
class RechargeWithdrawalFragment : BlankFragment() {
    companion object {
        fun newInstance() = RechargeWithdrawalFragment()
    }
}
