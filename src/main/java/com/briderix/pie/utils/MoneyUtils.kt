package com.briderix.pie.utils

import java.util.Locale

/**
 * Locale.US keeps the decimal point a dot whatever the device locale, so 3.5 reads "3.50".
 */
object MoneyUtils {
    /** An amount with two decimals; none is 0.00. */
    fun format(amount: Double?): String = String.format(Locale.US, "%.2f", amount ?: 0.0)
}
