/*
 * Holds compile-time ID constants: one Long timestamp-like value and a set of String IDs that are
 * all empty as written. Callers read them by name.
 */
package com.syridex.mjql.common

object ConstId {
    /**
     * Long literal, so code that needs a Long can use it without conversion.
     */
    const val INIT_SDK = 1634260020000L

    /**
     * Every String constant here is const, so a change needs the dependent code rebuilt.
     */
    const val NATIVE_ID = ""
    const val BANNER_COMPLETE_BATTERY_ID = ""
    const val INTERSTITIAL_AD = ""
    //清理完成
    const val INTERSTITIAL_COMPLETE_PICTURE_AD = ""
    //清理完成
    const val INTERSTITIAL_COMPLETE_PICTURE_SCENE = ""
    //清理完成
    const val INTERSTITIAL_COMPLETE_QQ_AD = ""
    //清理完成
    const val INTERSTITIAL_COMPLETE_QQ_IMAGE = ""
    //清理完成
    const val INTERSTITIAL_COMPLETE_QQ_IMAGE_SCENE =
        ""
    //清理完成
    const val INTERSTITIAL_COMPLETE_QQ_SCENE = ""
    //清理完成
    const val INTERSTITIAL_COMPLETE_WX_AD = ""
    //清理完成
    const val INTERSTITIAL_COMPLETE_WX_SCENE = ""

    /**
     * 插屏
     */
    const val INTERSTITIAL_INTER_IMG_AD = ""

    /**
     * 插屏 - 音量
     */
    const val INTERSTITIAL_VOLUME = ""

    /**
     * 插屏场景 - 音量
     */
    const val INTERSTITIAL_SCENE_VOLUME = ""

    //垃圾清理完成
    const val RESIDUE_CLEAN_ADS_ID: String = ""
}
