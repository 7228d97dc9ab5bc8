package com.syridex.mjql.bi.track.permission

import com.google.gson.annotations.SerializedName

/**
 * Gson writes these fields under the snake_case keys "permission_name" and "permission_state".
 */
data class PermissionEventModel(
    @SerializedName("permission_name")
    val permissionName: String,//权限名称
    @SerializedName("permission_state")
    val permissionState: String//权限状态
) {
    override fun toString(): String {
        return "PermissionEventModel(permissionName='$permissionName', permissionState='$permissionState')"
    }
}
