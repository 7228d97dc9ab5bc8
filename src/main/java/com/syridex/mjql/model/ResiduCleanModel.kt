/*
 * List entry with text, a drawable resource ID and a mutable checked flag that starts true.
 */
package com.syridex.mjql.model

import androidx.annotation.DrawableRes

data class ResiduCleanModel(
    val title: String,
    val content: String,
    @DrawableRes val drawableResource: Int,
    var checked: Boolean = true
)
