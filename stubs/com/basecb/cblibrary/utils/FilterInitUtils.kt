// Stand-in for the base-library device filter: tells vivo and Xiaomi phones from the maker name.
package com.basecb.cblibrary.utils

import android.content.Context
import android.os.Build

fun isVivoXiaomi(context: Context): Boolean {
    val maker = Build.MANUFACTURER.lowercase()
    return maker == "vivo" || maker == "xiaomi"
}
