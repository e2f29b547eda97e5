// Stand-in for PermissionHelper (com.benyanyi.permissionlib): permissions already granted answer at
// once; the others are asked from the system through a headless fragment, whose answer is reported.
package com.benyanyi.permissionlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.benyanyi.permissionlib.msg.FailureMsg;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static final String TAG = "PermissionHelper:";
    private final Activity mActivity;

    private PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    public static PermissionHelper getInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    public void hasPermission(int permissionCode, PermissionCallBack callBack, String... permissions) {
        hasPermission(permissionCode, null, callBack, permissions);
    }

    public void hasPermission(int permissionCode, PermissionDialogInfo dialogInfo, PermissionCallBack callBack,
            String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.onPermissionSuccess(permissionCode);
            callBack.onPermissionComplete(permissionCode);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissionCode = permissionCode;
        fragment.dialogInfo = dialogInfo;
        fragment.callBack = callBack;
        mActivity.getFragmentManager().beginTransaction().add(fragment, TAG + permissionCode).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), permissionCode);
    }

    /** Receives the system's answer for one request, then removes itself. */
    public static class RequestFragment extends Fragment {
        int permissionCode;
        PermissionDialogInfo dialogInfo;
        PermissionCallBack callBack;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (callBack == null || requestCode != permissionCode) {
                return;
            }
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            final List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // An interrupted request comes back with no permissions: nothing was granted.
            if (permissions.length > 0 && denied.isEmpty()) {
                callBack.onPermissionSuccess(permissionCode);
            } else {
                if (dialogInfo != null && dialogInfo.isShow() && activity != null && !activity.isFinishing()) {
                    showDialog(activity, denied);
                }
                callBack.onPermissionFailure(new FailureMsg(permissionCode, denied));
            }
            callBack.onPermissionComplete(permissionCode);
        }

        private void showDialog(Activity activity, final List<String> denied) {
            final PermissionDialogInfo info = dialogInfo;
            new AlertDialog.Builder(activity)
                    .setMessage(info.getMessage())
                    .setPositiveButton(info.getPositiveText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (info.getPositiveClick() != null) {
                                info.getPositiveClick().onClick(dialog, denied.toArray(new String[0]));
                            } else {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
