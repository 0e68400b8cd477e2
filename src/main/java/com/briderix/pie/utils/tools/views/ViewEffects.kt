/*
 * Starts an endless pulse on a view: it scales between 100% and 110% around its centre, taking 600
 * ms each way, and reverses on every repeat.
 */
package com.briderix.pie.utils.tools.views

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object ViewEffects {
    /** Makes [view] grow and shrink gently, without end. */
    fun pulse(view: View) {
        val animation = ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 600
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        view.startAnimation(animation)
    }
}
