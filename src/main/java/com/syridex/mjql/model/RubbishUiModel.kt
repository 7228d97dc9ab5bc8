package com.syridex.mjql.model

import java.io.File

/**
 * One junk category: its name, the bytes found (mb) and the files that make them up.
 */
class RubbishUiModel(
    val name: String,
    var mb: Long,
    val files: MutableList<File>
)
