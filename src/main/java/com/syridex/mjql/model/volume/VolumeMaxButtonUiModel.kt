package com.syridex.mjql.model.volume

/**
 * The label of the volume screen's maximise button, which tells whether every stream is already
 * at its maximum.
 */
data class VolumeMaxButtonUiModel(
    val buttonStatus: String
)
