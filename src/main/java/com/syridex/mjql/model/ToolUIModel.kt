package com.syridex.mjql.model

import androidx.annotation.DrawableRes

/**
 * One tool entry of the tools tab; its click type names the screen a tap opens.
 */
data class ToolUIModel(
    val name: String,
    val content: String,
    val action: String,
    @DrawableRes val iconRes: Int,
    val clickType: ClickType
) {
    enum class ClickType {
        QQ, WECHAT, CLEAN, VIRUS, BATTERY, VOLUME, APP, PIC_CLEAN, CPU_COOLING, NOTIFY, TIKTOK, KS, WATER_MELON
    }
}
