package com.briderix.pie.ui.envelope

import androidx.appcompat.app.AppCompatActivity

/** The daily red envelope (a screen outside this part of the app). */
class DailyEnvelopeActivity : AppCompatActivity()
