/*
 * Copies the session token between AppGlobal.globe and the preferences under one key.
 */
package com.briderix.pie.di

import android.content.SharedPreferences
import androidx.core.content.edit
import com.briderix.pie.base.AppGlobal

/** Keeps the session token of [AppGlobal.globe] across starts. */
class GlobeRepo(private val preferences: SharedPreferences) {
    fun saveGlobe() = preferences.edit { putString(TOKEN, AppGlobal.globe.token) }

    fun loadGlobe() {
        // With nothing saved, the token becomes null, which UserStatus reads as logged out.
        AppGlobal.globe.token = preferences.getString(TOKEN, null)
    }

    private companion object {
        const val TOKEN = "token"
    }
}
