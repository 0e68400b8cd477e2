/*
 * Reads each switch from AppGlobal.globe.pieConfig on every call, so the answer follows the latest
 * config. A switch is on only when its value is exactly 1.
 */
package com.briderix.pie.ui.game

import android.app.Activity
import com.briderix.arch.presentation.startFromActivity
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.ui.im.ImActivity

/** Switches of the games, from the platform's pie config. */
object GameConfigs {
    fun isEnvelopeEnabled(): Boolean = AppGlobal.globe.pieConfig.isEnvelopeEnabled == 1

    @JvmStatic
    fun isFlatStyle(): Boolean = AppGlobal.globe.pieConfig.isFlatStyle == 1

    fun openChatRoom(activity: Activity) = startFromActivity(activity, ImActivity::class.java)
}

fun isGameContentEnabled(): Boolean = AppGlobal.globe.pieConfig.isGameContentEnabled == 1
