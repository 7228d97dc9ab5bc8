package com.syridex.mjql.model

/**
 * One file on a clean screen: its path, size in bytes and whether the user selected it.
 */
data class CleanUpUiModel(
    val filePath: String,
    val fileSize: Long
) {
    var isSelected = false
}
