package com.briderix.pie.ui.user.accountinfo

import androidx.appcompat.app.AppCompatActivity

/** Account settings (a screen outside this part of the app). */
class SettingAccount : AppCompatActivity()
