/*
 * Helpers for screens: an error shown as a toast, the user's avatar loaded as a circle, a game
 * opened through Navigator, and dialogs. showNotices and showLetters turn their items into title
 * and content pairs and both go through showTexts, which builds one AlertDialog, sets
 * AppFlags.popNoticeShown and rewires its OK button. showLineSwitch first loads the config through
 * the HomeViewModel. It then lists the config's lines, and a pick both saves the line in shared
 * preferences and passes it to LineManager.
 */
package com.briderix.pie.utils.tools

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.briderix.arch.common.ToastUtils
import com.briderix.pie.AppFlags
import com.briderix.pie.MyApp
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.data.bean.PopupAnnouncement
import com.briderix.pie.data.bean.userLetter.Page
import com.briderix.pie.ui.LineManager
import com.briderix.pie.ui.Navigator
import com.briderix.pie.ui.zygote.main.HomeViewModel
import com.bumptech.glide.RequestManager

/**
 * When the message is null, the toast falls back to toString, so it still has text.
 */
fun Throwable.toast() = ToastUtils.show(message ?: toString())

fun loadAvatar(imageView: ImageView, glide: RequestManager) {
    // The avatar is read from AppGlobal.globe.user at call time. A later change to the user needs
    // another call.
    glide.load(AppGlobal.globe.user.avatar).circleCrop().into(imageView)
}

/** Opens the game with [code]; [type] tells which kind of game it is. */
fun openGameByCode(activity: Activity, code: String, type: Int) =
    Navigator.open(activity, Navigator.GAME_BY_CODE, type, bundleOf("code" to code))

/** The popup announcements; [onClick] runs when the button is pressed. */
fun showNotices(
    activity: Activity, list: List<PopupAnnouncement.Item>, title: String?,
    onDismiss: DialogInterface.OnDismissListener?, onClick: View.OnClickListener?
) = showTexts(activity, title ?: "公告", list.map { it.title to it.content }, onDismiss, onClick)

/** The user's letters. */
fun showLetters(activity: Activity, records: List<Page.Record>, title: String?, onDismiss: DialogInterface.OnDismissListener?) =
    showTexts(activity, title ?: "站内信", records.map { it.title to it.content }, onDismiss, null)

private fun showTexts(
    activity: Activity, title: String, texts: List<Pair<String, String>>,
    onDismiss: DialogInterface.OnDismissListener?, onClick: View.OnClickListener?
): AlertDialog {
    // Set on every call, whatever the list holds, even when it is empty. AppTest resets it before
    // each test.
    AppFlags.popNoticeShown = true
    // Each pair becomes its title line followed by its content, with a blank line between pairs.
    // For example, ("A","x") and ("B","y") give "A\nx\n\nB\ny". An empty list gives an empty
    // message.
    val dialog = AlertDialog.Builder(activity).setTitle(title)
        .setMessage(texts.joinToString("\n\n") { "${it.first}\n${it.second}" })
        .setOnDismissListener(onDismiss)
        .setPositiveButton(android.R.string.ok, null)
        .show()
    // getButton gives the button only after show(), so this must follow it. Setting our own
    // listener replaces the dialog's built-in one, which would have closed it. So the listener
    // dismisses the dialog itself before it calls onClick.
    val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
    button.setOnClickListener {
        dialog.dismiss()
        onClick?.onClick(it)
    }
    return dialog
}

/** Lets the user pick the API line among the configured ones. */
fun showLineSwitch(activity: Activity, model: HomeViewModel) {
    // A failed config load shows the error as a toast, and then no dialog opens.
    model.loadConfigInfo().subscribe({ info ->
        val lines = info.lines.toTypedArray()
        // which is the index of the picked item in lines. The saved value is the line itself, but
        // the label counts from 1: which = 0 gives "下单线路1(当前)".
        AlertDialog.Builder(activity).setTitle("线路切换").setItems(lines) { _, which ->
            MyApp.appComponent().sharedPreferences().edit { putString("server_cdn_select", lines[which]) }
            LineManager.setCurrent(lines[which], "下单线路${which + 1}(当前)")
        }.show()
    }, { it.toast() })
}
