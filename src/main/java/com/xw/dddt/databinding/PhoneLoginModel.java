/*
 * Declares typed view fields and a bindable PhoneBean for the act_login_phone layout, plus the
 * static entry points that produce such a binding. Each inflate overload without a component
 * argument forwards to its deprecated twin with DataBindingUtil's default component. That twin
 * names act_login_phone and casts what inflateInternal returns, and bind works the same way over
 * an existing view. Subclasses supply the views through the protected constructor and must
 * implement setPhoneLogin.
 */
package com.xw.dddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.login.phone.model.PhoneBean;

public abstract  class PhoneLoginModel extends ViewDataBinding {

    @NonNull
    public final EditText editCode;
    @NonNull
    public final TextView getCode;
    /**
     * Starts null; only a subclass writes it, through setPhoneLogin, and getPhoneLogin reads it.
     */
    @Bindable
    protected PhoneBean mPhoneLogin;
    @NonNull
    public final RelativeLayout loginRootView;
    @NonNull
    public final EditText phone;
    @NonNull
    public final ImageButton phoneClose;
    @NonNull
    public final TextView send;

    /**
     * Stores each view as a final field. _localFieldCount goes to the superclass as the number of
     * observable fields the binding tracks.
     */
    protected PhoneLoginModel(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editCode
        , TextView getCode
        , RelativeLayout loginRootView
        , EditText phone
        , ImageButton phoneClose
        , TextView send
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editCode = editCode;
        this.getCode = getCode;
        this.loginRootView = loginRootView;
        this.phone = phone;
        this.phoneClose = phoneClose;
        this.send = send;
    }

    public abstract void setPhoneLogin(@Nullable PhoneBean phoneLogin);

    @Nullable
    public PhoneBean getPhoneLogin() {
        return mPhoneLogin;
    }

    @NonNull
    public static PhoneLoginModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhoneLoginModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only when the binding created for act_login_phone is a
        // PhoneLoginModel.
        return (PhoneLoginModel)inflateInternal(inflater, R.layout.act_login_phone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PhoneLoginModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PhoneLoginModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false inflates the view without adding it to any
        // container.
        return (PhoneLoginModel)inflateInternal(inflater, R.layout.act_login_phone, null, false, bindingComponent);
    }

    public static PhoneLoginModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhoneLoginModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id is fixed to act_login_phone, so the cast assumes view was inflated from
        // that layout.
        return (PhoneLoginModel)bind(bindingComponent, view, R.layout.act_login_phone);
    }
}
