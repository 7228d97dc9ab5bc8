package com.syridex.mjql.model.volume

import androidx.annotation.DrawableRes

/**
 * One audio stream of the volume screen: its AudioManager stream type, its title and the
 * suggested level in percent of the stream's maximum.
 */
data class VolumeSuggestUiModel(
    @DrawableRes val iconRes: Int,
    val suggestTitle: String,
    val suggestVolume: Int,
    val volumeType: Int
)
