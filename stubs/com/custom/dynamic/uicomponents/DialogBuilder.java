// Stand-in for the vendor dialog library's DialogBuilder: collects what a DynamicDialogFragment
// shows and builds it.
package com.custom.dynamic.uicomponents;

import androidx.annotation.DrawableRes;

import com.custom.dynamic.uicomponents.option.PositiveButtonStyleOption;

public class DialogBuilder {

    private final DynamicDialogFragment dialog = new DynamicDialogFragment();

    public static DialogBuilder create(String title) {
        DialogBuilder builder = new DialogBuilder();
        builder.dialog.title = title;
        return builder;
    }

    public DialogBuilder titleImageRes(@DrawableRes int titleImageRes) {
        dialog.titleImageRes = titleImageRes;
        return this;
    }

    public DialogBuilder message(DialogMessageBuilder message) {
        dialog.message = message;
        return this;
    }

    public DialogBuilder positiveText(String positiveText) {
        dialog.positiveText = positiveText;
        return this;
    }

    public DialogBuilder positiveButtonStyleOption(PositiveButtonStyleOption option) {
        dialog.positiveStyle = option;
        return this;
    }

    public DialogBuilder showCloseImage(boolean showCloseImage) {
        dialog.showCloseImage = showCloseImage;
        return this;
    }

    public DialogBuilder dismissAction(DynamicDialogFragment.DismissAction action) {
        dialog.setDismissAction(action);
        return this;
    }

    public DynamicDialogFragment build() {
        return dialog;
    }
}
