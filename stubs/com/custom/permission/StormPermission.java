// Stand-in for the vendor permission library's StormPermission: one request built by chained calls.
// Runtime permissions ("STORAGE" or android.permission.*) are checked and requested with
// AndPermission (its bridge service and activity are in the app's manifest); the
// special names USAGE_ACCESS_SETTINGS, OVERLAY, NOTIFICATION_LISTENER, OPS, LOCK_SCREEN and
// DEVICE_ADMIN (state from onThirdAuth) are checked for real and, when missing, their system
// settings screen is opened (or the caller's lack-permission / customize page, which opens it).
// On return the states are read again: granted -> onGranted, else the persuade dialog (once) or
// onDenied.
package com.custom.permission;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.custom.dynamic.uicomponents.DialogBuilder;
import com.custom.dynamic.uicomponents.DialogMessageBuilder;
import com.custom.dynamic.uicomponents.DynamicDialogFragment;
import com.custom.dynamic.uicomponents.option.DismissOption;
import com.custom.permission.option.PermissionRationaleOption;
import com.custom.permission.utils.PermissionUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class StormPermission {

    /** String[] of the missing permission names, for the lack-permission and customize pages. */
    public static final String EXTRA_PERMISSIONS = "storm_permissions";
    /** int from onGuideOptionCode, for the customize page. */
    public static final String EXTRA_GUIDE_OPTION_CODE = "storm_guide_option_code";

    public interface Action {
        void onAction(List<String> permissions);
    }

    /** Makes a dialog for the labels of the missing permissions. */
    public interface DialogCreator {
        DynamicDialogFragment create(List<String> permissionLabels);
    }

    public interface ThirdAuth {
        boolean isAuthorized();
    }

    private static int launchCount;

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private PermissionRationaleOption rationaleOption = PermissionRationaleOption.NONE;
    private boolean showPersuadeDialog = true;
    private DialogCreator persuadeDialogCreator;
    private DialogCreator rationaleDialogCreator;
    private Class<? extends Activity> lackPermissionPage;
    private Class<? extends Activity> customizeActivity;
    private int guideOptionCode;
    private Action granted;
    private Action denied;
    private ThirdAuth thirdAuth;
    private boolean persuaded;
    private ActivityResultLauncher<?> launcher;

    private StormPermission(FragmentActivity activity) {
        this.activity = activity;
    }

    public static StormPermission with(FragmentActivity activity) {
        return new StormPermission(activity);
    }

    public StormPermission rationaleOption(PermissionRationaleOption option) {
        rationaleOption = option;
        return this;
    }

    public StormPermission permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /** The library's own persuade page; no caller asks for it, so it is never shown. */
    public StormPermission withPersuadePage(boolean show) {
        return this;
    }

    /** false: no persuade dialog after a refusal. */
    public StormPermission withPersuadeDialog(boolean show) {
        showPersuadeDialog = show;
        return this;
    }

    public StormPermission withCustomPersuadeDialog(DialogCreator creator) {
        persuadeDialogCreator = creator;
        return this;
    }

    public StormPermission withCustomRationaleDialog(DialogCreator creator) {
        rationaleDialogCreator = creator;
        return this;
    }

    public StormPermission withCustomLackPermissionPage(Class<? extends Activity> page) {
        lackPermissionPage = page;
        return this;
    }

    public StormPermission onCustomizeActivityClass(Class<? extends Activity> page) {
        customizeActivity = page;
        return this;
    }

    public StormPermission onGuideOptionCode(int code) {
        guideOptionCode = code;
        return this;
    }

    public StormPermission onGranted(Action action) {
        granted = action;
        return this;
    }

    public StormPermission onDenied(Action action) {
        denied = action;
        return this;
    }

    /** Tells whether DEVICE_ADMIN is granted. */
    public StormPermission onThirdAuth(ThirdAuth auth) {
        thirdAuth = auth;
        return this;
    }

    public void request() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            finish(missing);
        } else if (rationaleOption == PermissionRationaleOption.DIALOG && (rationaleDialogCreator != null || page() == null)) {
            show(rationaleDialogCreator != null ? rationaleDialogCreator.create(labels(missing)) : defaultRationaleDialog(missing), missing);
        } else {
            ask(missing);
        }
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            boolean ok = "DEVICE_ADMIN".equals(permission)
                    ? thirdAuth != null && thirdAuth.isAuthorized()
                    : PermissionUtil.isGranted(activity, permission);
            if (!ok) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private Class<? extends Activity> page() {
        return lackPermissionPage != null ? lackPermissionPage : customizeActivity;
    }

    private void ask(List<String> missing) {
        if (page() != null) {
            launch(new ActivityResultContracts.StartActivityForResult(), new Intent(activity, page())
                    .putExtra(EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                    .putExtra(EXTRA_GUIDE_OPTION_CODE, guideOptionCode));
        } else if (PermissionUtil.isRuntime(missing.get(0)) && !persuaded) {
            List<String> names = new ArrayList<>();
            for (String permission : missing) {
                names.addAll("STORAGE".equals(permission) ? Arrays.asList(Permission.Group.STORAGE) : Arrays.asList(permission));
            }
            AndPermission.with(activity).runtime().permission(names.toArray(new String[0]))
                    .onGranted(list -> onReturn())
                    .onDenied(list -> onReturn())
                    .start();
        } else {
            launch(new ActivityResultContracts.StartActivityForResult(), PermissionUtil.settingsIntent(activity, missing.get(0)));
        }
    }

    private <I, O> void launch(ActivityResultContract<I, O> contract, I input) {
        ActivityResultLauncher<I> registered = activity.getActivityResultRegistry().register(
                "StormPermission#" + (++launchCount), contract, result -> {
                    launcher.unregister();
                    onReturn();
                });
        launcher = registered;
        registered.launch(input);
    }

    private void onReturn() {
        List<String> missing = missing();
        if (!missing.isEmpty() && showPersuadeDialog && persuadeDialogCreator != null && !persuaded) {
            persuaded = true;
            show(persuadeDialogCreator.create(labels(missing)), missing);
        } else {
            finish(missing);
        }
    }

    private void finish(List<String> missing) {
        if (missing.isEmpty() && granted != null) {
            granted.onAction(permissions);
        } else if (!missing.isEmpty() && denied != null) {
            denied.onAction(missing);
        }
    }

    /** Positive asks (again); any other way of closing it is a refusal. */
    private void show(DynamicDialogFragment dialog, List<String> missing) {
        dialog.setDismissAction(option -> {
            if (option == DismissOption.POSITIVE) {
                ask(missing);
            } else {
                finish(missing);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "StormPermission");
    }

    private DynamicDialogFragment defaultRationaleDialog(List<String> missing) {
        DialogMessageBuilder message = DialogMessageBuilder.create();
        for (String label : labels(missing)) {
            message.addMessage("需要开启「" + label + "」权限，相关功能才能正常使用");
        }
        return DialogBuilder.create("权限申请").message(message).positiveText("去开启").showCloseImage(false).build();
    }

    private static List<String> labels(List<String> missing) {
        Set<String> labels = new LinkedHashSet<>();
        for (String permission : missing) {
            labels.add(PermissionUtil.label(permission));
        }
        return new ArrayList<>(labels);
    }
}
