// Stand-in for IUmengRegisterCallback (Umeng push): the result of registering this device for push.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
