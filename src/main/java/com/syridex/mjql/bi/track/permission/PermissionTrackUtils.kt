package com.syridex.mjql.bi.track.permission

// Permission tracking is currently a no-op.
fun track(permissionName: String, permissionState: String) {
}
