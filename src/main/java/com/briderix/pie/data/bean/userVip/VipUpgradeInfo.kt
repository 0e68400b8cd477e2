/*
 * The amount that getUnreceivedFirstRechargeCashgift answers with; it is requested with an empty
 * Req.
 */
package com.briderix.pie.data.bean.userVip

class VipUpgradeInfo(val amount: Double = 0.0) {
    class Req
}
