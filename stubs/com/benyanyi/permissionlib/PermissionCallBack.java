// Stand-in for PermissionCallBack (com.benyanyi.permissionlib): the answer to one permission request.
package com.benyanyi.permissionlib;

import com.benyanyi.permissionlib.msg.FailureMsg;

public interface PermissionCallBack {
    void onPermissionSuccess(int permissionCode);

    void onPermissionFailure(FailureMsg failureMsg);

    /** Called last, after onPermissionSuccess or onPermissionFailure. */
    void onPermissionComplete(int permissionCode);
}
