// Stand-in for FailureMsg (com.benyanyi.permissionlib.msg): which permissions of a request were denied.
package com.benyanyi.permissionlib.msg;

import java.util.List;

public class FailureMsg {
    private final int permissionCode;
    private final List<String> deniedPermissions;

    public FailureMsg(int permissionCode, List<String> deniedPermissions) {
        this.permissionCode = permissionCode;
        this.deniedPermissions = deniedPermissions;
    }

    @Override
    public String toString() {
        return "FailureMsg{" + permissionCode + ", denied=" + deniedPermissions + "}";
    }
}
