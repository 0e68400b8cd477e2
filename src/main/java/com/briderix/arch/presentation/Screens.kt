/*
 * Helpers that open activities and a simple dialog. startFromActivity adds extras only when some
 * are given. startFromFragment needs an attached fragment, because requireContext throws
 * otherwise. showDialog shows an alert whose one OK button has no listener and only closes the
 * dialog.
 */
package com.briderix.arch.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

fun startFromActivity(activity: Activity, cls: Class<*>, extras: Bundle? = null) {
    val intent = Intent(activity, cls)
    if (extras != null) intent.putExtras(extras)
    activity.startActivity(intent)
}

fun startFromFragment(fragment: Fragment, cls: Class<*>) {
    fragment.startActivity(Intent(fragment.requireContext(), cls))
}

fun showDialog(activity: Activity, title: String, message: String): AlertDialog =
    AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setPositiveButton(android.R.string.ok, null).show()
