package com.syridex.mjql.model.volume;

/**
 * The label of the volume screen's maximise button, which tells whether every stream is already
 * at its maximum.
 */
public class VolumeMaxButtonUiModel {
    private final String buttonStatus;

    public VolumeMaxButtonUiModel(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getButtonStatus() {
        return buttonStatus;
    }
}
