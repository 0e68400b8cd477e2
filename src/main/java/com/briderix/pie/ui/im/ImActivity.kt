package com.briderix.pie.ui.im

import androidx.appcompat.app.AppCompatActivity

/** The chat room (a screen outside this part of the app). */
class ImActivity : AppCompatActivity()
