package com.briderix.arch.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager that does not swipe: its pages change only through setCurrentItem. */
class DeadViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    /**
     * Never intercepting leaves touches to the child views and keeps any drag from starting.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = false

    /**
     * Consuming no touch disables swiping; setCurrentItem still changes the page.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?) = false
}
