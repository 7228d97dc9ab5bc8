// Stand-in for the vendor dialog library's PositiveButtonStyleOption: the positive button's colour.
package com.custom.dynamic.uicomponents.option;

public enum PositiveButtonStyleOption {
    FRAMEWORK_DIALOG_POSITIVE_BLUE(0xFF1E88E5),
    FRAMEWORK_DIALOG_POSITIVE_RED(0xFFFF5729);

    public final int color;

    PositiveButtonStyleOption(int color) {
        this.color = color;
    }
}
