package com.syridex.mjql.model

/**
 * One section of the tools tab; the type (1001 to 1004) picks how the section is shown.
 */
data class ToolChestUIModel(
    val name: String,
    val type: Int,
    val toolUIModels: List<ToolUIModel>
) {
    /**
     * A section without tools, such as the ad row.
     */
    constructor(name: String, type: Int) : this(name, type, ArrayList())
}
