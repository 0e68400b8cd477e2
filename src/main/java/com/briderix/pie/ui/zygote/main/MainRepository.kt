package com.briderix.pie.ui.zygote.main

import com.briderix.pie.data.db.AppDatabase
import com.briderix.pie.data.http.DataService

/** The main screens' data sources. */
class MainRepository(val appDatabase: AppDatabase, val dataService: DataService)
