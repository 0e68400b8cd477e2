package com.briderix.pie.ui.sambo.yuebao

import androidx.appcompat.app.AppCompatActivity

/** The yuebao savings account (a screen outside this part of the app). */
class YuebaoActivity : AppCompatActivity()
