// Stand-in for the vendor permission library's PermissionDialogFactory: the rationale dialog (shown
// before asking) and the persuade dialog (shown after a refusal) that StormPermission wires up.
package com.custom.permission.factory;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.custom.dynamic.uicomponents.DialogBuilder;
import com.custom.dynamic.uicomponents.DialogMessageBuilder;
import com.custom.dynamic.uicomponents.DynamicDialogFragment;

public class PermissionDialogFactory {

    public static DynamicDialogFragment createPersuadeDialog(FragmentActivity activity, @StringRes int title, DialogMessageBuilder message) {
        return DialogBuilder.create(activity.getString(title)).message(message).positiveText("去修复").showCloseImage(false).build();
    }

    public static DynamicDialogFragment createRationaleDialog(FragmentActivity activity, @StringRes int title, DialogMessageBuilder message) {
        return DialogBuilder.create(activity.getString(title)).message(message).positiveText("去开启").showCloseImage(false).build();
    }
}
