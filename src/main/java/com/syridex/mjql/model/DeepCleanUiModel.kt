package com.syridex.mjql.model

/**
 * One category row of a scan screen: the path of a file to show (null when there is none), the
 * category title and the size of its files in bytes.
 */
data class DeepCleanUiModel(
    val path: String?,
    val title: String,
    val cacheSize: Long
)
