package com.briderix.pie.ui.universal

import androidx.appcompat.app.AppCompatActivity

/** The draw records (a screen outside this part of the app). */
class OpenRecordActivity : AppCompatActivity()
