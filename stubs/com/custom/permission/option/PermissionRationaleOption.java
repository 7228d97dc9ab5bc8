// Stand-in for the vendor permission library's PermissionRationaleOption: whether StormPermission
// explains a missing permission before asking for it.
package com.custom.permission.option;

public enum PermissionRationaleOption {
    NONE,
    DIALOG
}
