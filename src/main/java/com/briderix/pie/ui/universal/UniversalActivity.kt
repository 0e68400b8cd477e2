package com.briderix.pie.ui.universal

import androidx.appcompat.app.AppCompatActivity

/** Hosts the numbered pages: extra "01" is the page, "02" its argument (a screen outside this part of the app). */
class UniversalActivity : AppCompatActivity()
