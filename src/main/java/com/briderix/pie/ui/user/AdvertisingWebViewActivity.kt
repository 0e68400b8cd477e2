package com.briderix.pie.ui.user

import androidx.appcompat.app.AppCompatActivity

/** Shows the advert's page, AppGlobal.globe.advertisingUrl (a screen outside this part of the app). */
class AdvertisingWebViewActivity : AppCompatActivity()
