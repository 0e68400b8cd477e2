package com.briderix.pie.data.db

import android.content.Context

/** The app's local database; this slice stores nothing in it. */
class AppDatabase(val context: Context)
