package com.syridex.mjql.model.volume;

import androidx.annotation.DrawableRes;

/**
 * One audio stream of the volume screen: its AudioManager stream type, its title and the
 * suggested level in percent of the stream's maximum.
 */
public class VolumeSuggestUiModel {
    @DrawableRes
    private final int iconRes;
    private final String suggestTitle;
    private final Integer suggestVolume;
    private final Integer volumeType;

    public VolumeSuggestUiModel(@DrawableRes int iconRes, String suggestTitle, int suggestVolume, int volumeType) {
        this.iconRes = iconRes;
        this.suggestTitle = suggestTitle;
        this.suggestVolume = suggestVolume;
        this.volumeType = volumeType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getSuggestTitle() {
        return suggestTitle;
    }

    public Integer getSuggestVolume() {
        return suggestVolume;
    }

    public Integer getVolumeType() {
        return volumeType;
    }
}
