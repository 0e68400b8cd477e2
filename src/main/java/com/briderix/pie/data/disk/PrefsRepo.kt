package com.briderix.pie.data.disk

import android.content.SharedPreferences

/** The app's preferences. */
class PrefsRepo(val preferences: SharedPreferences)
