/*
 * A FrameLayout that drags its first child down by half the finger's travel, then on release
 * either starts a refresh or springs back to 0. onInterceptTouchEvent takes over a downward move
 * past touch slop only when no refresh is running and the child cannot scroll further up.
 * onTouchEvent then moves the child through moveTo, which also passes each offset to both listener
 * callbacks. The refreshing flag blocks every drag and release until finishRefresh clears it.
 */
package com.briderix.pie.utils.tools.views.pull

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Pull to refresh: pulling its content down from the top by more than 64dp and letting go
 * starts a refresh ([OnPullListener.onRefresh]); [finishRefresh] puts the content back.
 */
class QMUIPullRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface OnPullListener {
        fun onMoveTarget(offset: Int)
        fun onMoveRefreshView(offset: Int)
        fun onRefresh()
    }

    private var listener: OnPullListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * This is 64dp in pixels. At density 2 it is 128, so the finger must travel at least 256px.
     */
    private val refreshOffset = (64 * resources.displayMetrics.density).toInt()
    private var downY = 0f
    private var offset = 0
    private var refreshing = false

    fun setOnPullListener(listener: OnPullListener?) {
        this.listener = listener
    }

    fun finishRefresh() {
        refreshing = false
        moveTo(0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        return ev.actionMasked == MotionEvent.ACTION_MOVE && !refreshing && ev.y - downY > touchSlop &&
            childCount > 0 && !getChildAt(0).canScrollVertically(-1)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            // The offset is half the finger distance, so a 200px drag gives 100. A move above the
            // start point is clamped to 0.
            MotionEvent.ACTION_MOVE -> if (!refreshing) moveTo(((ev.y - downY) / 2).toInt().coerceAtLeast(0))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (!refreshing) {
                // While refreshing, the offset stays at its last value, so the content stays
                // pulled down until finishRefresh.
                if (offset >= refreshOffset) {
                    refreshing = true
                    listener?.onRefresh()
                } else {
                    moveTo(0)
                }
            }
        }
        return true
    }

    private fun moveTo(y: Int) {
        offset = y
        if (childCount > 0) getChildAt(0).translationY = y.toFloat()
        listener?.onMoveTarget(y)
        listener?.onMoveRefreshView(y)
    }
}
