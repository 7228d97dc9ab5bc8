package com.syridex.mjql.model

/**
 * A notification taken off the status bar by the cleaner: source package, title, text and the
 * time it was posted (epoch milliseconds).
 */
data class NotificationUIModel(
    val pkg: String,
    val title: CharSequence?,
    val text: CharSequence?,
    val time: Long
)
