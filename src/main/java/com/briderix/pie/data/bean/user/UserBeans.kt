package com.briderix.pie.data.bean.user

class CustomerConfig(val name: String = "", val url: String = "")

/** Platform settings, with the keys of the push service and the API lines. */
class QueryConfigInfo(
    val umAndroidKey: String? = null,
    val umAndroidPushMessageSecret: String? = null,
    val lines: List<String> = emptyList()
)

/** shareMode 1 is the WeChat share page. */
class ShareConfig(val shareMode: Int = 0)

/**
 * [lotteryId] is a string here, unlike the Int ids of the lottery beans.
 */
class queryOrderResult(val issueNo: String = "", val lotteryId: String = "", val openNumber: String = "") {
    class Req(val issueNo: String, val lotteryId: String)
}

class queryWallet(val balance: Double = 0.0) {
    /**
     * No parameters: the wallet belongs to the session of the request token.
     */
    class Req
}
