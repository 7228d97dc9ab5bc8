// Stand-in for the vendor dialog library's DismissOption: how a DynamicDialogFragment was closed.
package com.custom.dynamic.uicomponents.option;

public enum DismissOption {
    POSITIVE,
    NEGATIVE,
    /** Close image, back key or a tap outside. */
    CLOSE
}
