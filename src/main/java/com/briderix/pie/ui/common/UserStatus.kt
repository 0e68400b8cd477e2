package com.briderix.pie.ui.common

import com.briderix.pie.base.AppGlobal

/** Who is using the app: a session token means logged in; a trial account is a guest. */
object UserStatus {
    fun isLoggedIn(): Boolean = !AppGlobal.globe.token.isNullOrEmpty()

    fun isTrialAccount(): Boolean = isLoggedIn() && AppGlobal.globe.user.userType == 1

    /**
     * The same as isTrialAccount: a guest here is a trial user, not someone logged out.
     */
    fun isGuest(): Boolean = isTrialAccount()

    fun isInternalTester(): Boolean = isLoggedIn() && AppGlobal.globe.user.userType == 2
}
