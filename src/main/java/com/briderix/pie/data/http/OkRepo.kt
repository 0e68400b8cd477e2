package com.briderix.pie.data.http

import com.briderix.pie.MyApp
import com.briderix.pie.base.AppGlobal

/** The stores of the app's data; the user stores keep their answer in [AppGlobal.globe]. */
object OkRepo {
    /**
     * Looked up on each call rather than held by this object.
     */
    private fun service() = MyApp.appComponent().dataService()

    /**
     * Each call makes a new store, so its kept answer lasts only as long as the caller holds it.
     */
    fun homeRecently() = Store(service()::homeRecently)

    fun lobbyNative() = Store(service()::queryLobbyNative)

    fun lobbyPart3() = Store(service()::queryLobbyPart3)

    fun user() = Store(service()::queryUser) { AppGlobal.globe.user = it }

    /** A trial account: its token becomes the session's. */
    fun trial() = Store(service()::trialLogin) { AppGlobal.globe.token = it.token }

    fun queryPageNavigationConfig() = Store(service()::queryPageNavigationConfig)
}
