package com.briderix.pie.ui.proxy

import androidx.appcompat.app.AppCompatActivity

/** Inviting subordinates (share and earn) (a screen outside this part of the app). */
class DevelopSubordinatesActivity : AppCompatActivity()
