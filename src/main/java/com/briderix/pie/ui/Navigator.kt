package com.briderix.pie.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.briderix.pie.ui.common.UserStatus
import com.briderix.pie.ui.universal.UniversalActivity

/**
 * Opens the app's pages. Pages outside this part of the app are numbered pages of
 * [UniversalActivity]: extra "01" is the page, "02" its argument.
 */
object Navigator {
    /**
     * UniversalActivity receives these numbers in extra "01"; changing one changes which page
     * opens.
     */
    const val LOGIN = 1
    const val PROMOTION = 30
    const val ASSISTANT = 31
    const val HB_GAME = 32
    const val GAME = 33
    const val LOTTERY = 34
    const val THIRD_GAME = 35
    const val WALLET = 36
    const val AGENCY = 37
    const val MESSAGE_CENTER = 38
    const val GAME_BY_CODE = 39
    const val WITHDRAW = 40

    /**
     * With no arg there is no "02" extra. Extras are added last, so an extras key "01" or "02"
     * replaces the page or the argument.
     */
    fun open(context: Context, page: Int, arg: Int? = null, extras: Bundle? = null) {
        val intent = Intent(context, UniversalActivity::class.java).putExtra("01", page)
        if (arg != null) intent.putExtra("02", arg)
        if (extras != null) intent.putExtras(extras)
        // Starting an activity from a non-activity context needs a new task, or Android throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun navigate(activity: Activity, page: Int) = open(activity, page)

    /**
     * requireActivity throws when the fragment is not attached.
     */
    fun openPage(fragment: Fragment, page: Int) = open(fragment.requireActivity(), page)

    /** True for a logged-in user; anyone else is sent to the log-in page. */
    fun checkLoggedIn(fragment: Fragment): Boolean {
        // A trial account has a token, so it passes this check.
        if (UserStatus.isLoggedIn()) return true
        open(fragment.requireActivity(), LOGIN)
        return false
    }

    /** True for a logged-in user with a real account; a guest or a trial account is sent to the log-in page. */
    fun checkAuthorized(fragment: Fragment): Boolean {
        // isTrialAccount already implies logged in; a trial user fails only the second test.
        if (UserStatus.isLoggedIn() && !UserStatus.isTrialAccount()) return true
        open(fragment.requireActivity(), LOGIN)
        return false
    }

    fun openPromotion(activity: Activity) = open(activity, PROMOTION)

    fun openAssistant(activity: Activity) = open(activity, ASSISTANT)

    fun openHbGame(context: Context) = open(context, HB_GAME)

    fun openGame(activity: Activity, game: Int) = open(activity, GAME, game)

    /**
     * The lottery id travels as "02"; category, plate type and name go in the extras.
     */
    fun openLottery(activity: Activity, categoryId: Int, id: Int, plateType: Int, name: String) =
        open(activity, LOTTERY, id, bundleOf("categoryId" to categoryId, "plateType" to plateType, "lotteryName" to name))

    /** The game whose log-in address is in AppGlobal.globe.thirdGameLoginUrl. */
    fun openThirdGame(activity: Activity) = open(activity, THIRD_GAME)

    fun openWalletPage(activity: Activity, tab: Int) = open(activity, WALLET, tab)

    fun openAgency(activity: Activity) = open(activity, AGENCY)

    fun openMessageCenter(activity: Activity, tab: Int) = open(activity, MESSAGE_CENTER, tab)
}
