package com.briderix.pie.ui.sambo.pojo

/** The golden butler's status. */
class JgjStatusData(val status: Int = 0) {
    /**
     * An empty request, so this query sends no parameters.
     */
    class Req
}

/** The yuebao savings account. */
class YuebaoAccount(val balance: Double = 0.0) {
    class Req
}
