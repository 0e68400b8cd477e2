package com.briderix.pie.ui.sambo.jiebei

import androidx.appcompat.app.AppCompatActivity

/** Loans (a screen outside this part of the app). */
class JiebeiActivity : AppCompatActivity()
