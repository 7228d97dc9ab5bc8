package com.syridex.mjql.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Next-feature card of the completion page; activitySimpleName names the screen its button opens.
 */
class CompleteRandomModel(
    @StringRes val title: Int,
    @StringRes val content: Int,
    @DrawableRes val icon: Int,
    val activitySimpleName: String
)
