package com.briderix.pie.ui.game

import java.util.Date

/**
 * Dates are compared by their millisecond times, so two dates differing by even a millisecond are
 * not equal.
 */
object DateUtils {
    /** -1, 0 or 1 as [a] is before, at or after [b]. */
    fun compareDate(a: Date, b: Date): Int = a.compareTo(b)
}
