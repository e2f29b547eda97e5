// Stand-in for PermissionDialogInfo (com.benyanyi.permissionlib): the dialog shown when permissions
// were denied, if isShow.
package com.benyanyi.permissionlib;

import android.content.DialogInterface;

public class PermissionDialogInfo {
    private boolean show;
    private String message;
    private String positiveText;
    private PositiveClick positiveClick;

    public interface PositiveClick {
        void onClick(DialogInterface dialog, String[] permissions);
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public PositiveClick getPositiveClick() {
        return positiveClick;
    }

    public void setPositiveClick(PositiveClick positiveClick) {
        this.positiveClick = positiveClick;
    }
}
