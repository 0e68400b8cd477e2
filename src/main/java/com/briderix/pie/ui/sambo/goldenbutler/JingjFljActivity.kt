package com.briderix.pie.ui.sambo.goldenbutler

import androidx.appcompat.app.AppCompatActivity

/** The daily salary (a screen outside this part of the app). */
class JingjFljActivity : AppCompatActivity()
