// Stand-in for IUiListener (QQ SDK bundled with Umeng share): the outcome of a QQ call.
package com.umeng.qq.tencent;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
