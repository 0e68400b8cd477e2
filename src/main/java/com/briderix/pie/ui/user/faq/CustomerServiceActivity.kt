package com.briderix.pie.ui.user.faq

import androidx.appcompat.app.AppCompatActivity

/** Customer service (a screen outside this part of the app). */
class CustomerServiceActivity : AppCompatActivity()
