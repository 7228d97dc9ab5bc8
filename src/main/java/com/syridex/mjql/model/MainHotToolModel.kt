/*
 * Immutable pair of a title and a description, compared by both fields.
 */
package com.syridex.mjql.model

data class MainHotToolModel(
    val title: String,
    val desc: String
)
