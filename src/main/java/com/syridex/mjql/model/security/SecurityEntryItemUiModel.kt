/*
 * Holds the display data for one security or cleaning entry: an image resource, a title, a content
 * text, an optional action text, a type from the nested enum, and two flags. The init block
 * derives sortIndex from needTodo once, at construction, so entries still to be handled get 0 and
 * sort ahead of finished ones, which get 1. The secondary constructor runs the primary constructor
 * first and then sets the action text.
 */
package com.syridex.mjql.model.security

import androidx.annotation.DrawableRes

class SecurityEntryItemUiModel(
    @DrawableRes
    var securityImageRes: Int,
    var securityTitle: String,
    var securityContent: String,
    var securityEntryItemType: SecurityEntryItemType?,
    // needTodo means the item still needs to be handled; it also decides sortIndex
    var needTodo: Boolean = true,
    var recommendTag: Boolean = false
) {
    /**
     * Stays empty unless the secondary constructor is used; that constructor assigns it after the
     * primary constructor and init have finished.
     */
    var securityActionText = ""
    var sortIndex = 0

    constructor(
        @DrawableRes securityImageRes: Int,
        securityTitle: String,
        securityContent: String,
        securityActionText: String,
        securityEntryItemType: SecurityEntryItemType?
    ) : this(securityImageRes, securityTitle, securityContent, securityEntryItemType) {
        this.securityActionText = securityActionText
    }

    /**
     * Only the image, title, content and action text are printed; type, needTodo, recommendTag and
     * sortIndex are left out.
     */
    override fun toString(): String {
        return "SecurityEntryItemUiModel{" +
                "securityImageRes=" + securityImageRes +
                ", securityTitle='" + securityTitle + '\'' +
                ", securityContent='" + securityContent + '\'' +
                ", securityActionText='" + securityActionText + '\'' +
                '}'
    }

    /**
     * Runs after the property initializers above, so it overwrites the 0 given to sortIndex.
     * Changing needTodo later does not recompute sortIndex. Example: needTodo = false gives
     * sortIndex 1.
     */
    init {
        sortIndex = if (needTodo) 0 else 1
    }

    /**
     * CleanMoreViewModel builds its entries from VIRUS_SCANNER through QQ_CLEAN.
     */
    enum class SecurityEntryItemType {
        SUGGEST_FIREWALL,
        SUGGEST_LOCKER,
        SUGGEST_STORAGE,
        SUGGEST_APP_LIST,
        SUGGEST_OVRELAY,
        SUGGEST_NOTI,
        SUGGEST_OPS,

        USE_WX,
        USE_PIC,
        APP_LOCKER,
        USE_RUBBISH,
        USE_APP_MANAGER,
        USE_GAME,
        USE_NOTI_CLEAN,
        USE_LOCKER,

        VIRUS_SCANNER,
        PHONE_SPEED,
        NOTIFI_CLEAN,
        TIKTOK_CLEAN,
        PIC_CLEAN,
        CPU_COOL,

        WX_CLEAN,
        RUBBISH_CLEAN,
        XIGUA_CLEAN,
        QQ_CLEAN,
    }
}
