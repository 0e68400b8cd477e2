/*
 * Sets up the app at start. onCreate stores the instance for the static accessors and sets
 * AppContext for the library helpers. It then builds the AppComponent, puts the device's Android
 * ID (empty if there is none) into the global state, and starts loading the global configuration.
 * instance and appComponent throw until onCreate has run, because both read lateinit fields. The
 * push-key setter only records the key and secret.
 */
package com.briderix.pie

import android.app.Application
import android.provider.Settings
import com.briderix.arch.common.AppContext
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.di.AppComponent
import com.squareup.moshi.Moshi

class MyApp : Application() {
    private lateinit var component: AppComponent

    /** The keys of the push service; this build has no push SDK, so they are only kept. */
    var pushKeys: Pair<String?, String?>? = null
        private set

    override fun onCreate() {
        super.onCreate()
        app = this
        AppContext.context = this
        component = AppComponent(this)
        AppGlobal.globe.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        component.globeRepo().loadGlobe()
    }

    fun initUmengPush(key: String?, secret: String?) {
        pushKeys = key to secret
    }

    fun moshi(): Moshi = component.moshi()

    companion object {
        private lateinit var app: MyApp

        fun instance(): MyApp = app

        fun appComponent(): AppComponent = app.component
    }
}
