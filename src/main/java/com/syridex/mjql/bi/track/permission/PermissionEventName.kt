/*
 * Holds fixed Chinese display strings: four name outcomes of a permission request, and five name
 * individual permission kinds.
 */
package com.syridex.mjql.bi.track.permission

/**
 * Only const String values, so each is inlined at its call site.
 */
object PermissionEventName {
    const val INITIATE_APPLICATION = "发起权限申请"
    const val USER_AGREE = "用户同意开启权限"
    const val USER_LASTING_REJECTED = "用户永久拒绝开启权限"
    const val USER_ONCE_REJECTED = "用户本次拒绝开启权限"

    const val PERMISSION_OVERLAY = "显示在上层权限"
    const val PERMISSION_ACCESSIBILITY = "辅助服务权限"
    const val PERMISSION_AUTO_START = "自启动权限"
    const val PERMISSION_APP_USE = "应用使用权限"
    const val PERMISSION_DEVICE_ADMIN = "设备管理器权限"
}
