package com.syridex.mjql.model

import android.graphics.drawable.Drawable

/**
 * One installed app: times are epoch milliseconds, sizes are bytes (0 when unknown).
 */
data class AppFileModel(
    var pkg: String? = null,
    var name: String? = null,
    var icon: Drawable? = null,
    var firstInstall: Long = 0,
    var recentUse: Long = 0,
    var cache: Long = 0,
    var data: Long = 0,
    var isSelect: Boolean = false
)
