/*
 * Shows short toasts through AppContext. A null text shows as empty, and showRes looks up its
 * string resource first.
 */
package com.briderix.arch.common

import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {
    fun show(text: String?) {
        Toast.makeText(AppContext.context, text.orEmpty(), Toast.LENGTH_SHORT).show()
    }

    fun showRes(@StringRes id: Int) {
        show(AppContext.context.getString(id))
    }
}
