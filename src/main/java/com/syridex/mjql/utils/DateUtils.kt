package com.syridex.mjql.utils

import java.util.Calendar

/**
 * True when the epoch-millisecond time falls on the current local calendar day.
 */
fun isToday(time: Long): Boolean {
    val now = Calendar.getInstance()
    val then = Calendar.getInstance().apply { timeInMillis = time }
    return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
            && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
}
