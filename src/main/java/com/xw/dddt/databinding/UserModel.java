/*
 * Exposes twelve views of the act_user layout as typed final fields, together with a bindable
 * UserBean and the static factory methods that produce the binding. Inflate and bind overloads
 * without a component argument look up DataBindingUtil's default component and forward to the
 * deprecated versions. Those supply act_user and cast what inflateInternal or bind returns. A
 * subclass hands the located views to the protected constructor and implements setUser. getUser
 * returns the last stored bean, or null before any is set.
 */
package com.xw.dddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.user.model.UserBean;
import com.oblalio.base.weight.CircleImageView;

public abstract  class UserModel extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView bindPhoneImg;
    @NonNull
    public final LinearLayout bindPhoneLinear;
    @NonNull
    public final TextView bindPhoneTv;
    @NonNull
    public final ImageView bindWxImg;
    @NonNull
    public final LinearLayout bindWxLinear;
    @NonNull
    public final TextView bindWxTv;
    @NonNull
    public final ImageButton close;
    @NonNull
    public final TextView title;
    @NonNull
    public final RelativeLayout titleRelative;
    @NonNull
    public final TextView userId;
    /**
     * Declared as CircleImageView, so the view found for this field must be that type or the
     * subclass's cast fails.
     */
    @NonNull
    public final CircleImageView userImg;
    @NonNull
    public final TextView userName;
    /**
     * Starts null; written through the subclass's setUser and read by getUser.
     */
    @Bindable
    protected UserBean mUser;

    /**
     * Parameters are positional and many share a type, so a caller that swaps two ImageViews or
     * TextViews still compiles but assigns the wrong views.
     */
    protected UserModel(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bindPhoneImg
        , LinearLayout bindPhoneLinear
        , TextView bindPhoneTv
        , ImageView bindWxImg
        , LinearLayout bindWxLinear
        , TextView bindWxTv
        , ImageButton close
        , TextView title
        , RelativeLayout titleRelative
        , TextView userId
        , CircleImageView userImg
        , TextView userName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bindPhoneImg = bindPhoneImg;
        this.bindPhoneLinear = bindPhoneLinear;
        this.bindPhoneTv = bindPhoneTv;
        this.bindWxImg = bindWxImg;
        this.bindWxLinear = bindWxLinear;
        this.bindWxTv = bindWxTv;
        this.close = close;
        this.title = title;
        this.titleRelative = titleRelative;
        this.userId = userId;
        this.userImg = userImg;
        this.userName = userName;
    }

    public abstract void setUser(@Nullable UserBean user);

    @Nullable
    public UserBean getUser() {
        return mUser;
    }

    @NonNull
    public static UserModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component before delegating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding built for act_user is a UserModel.
        return (UserModel)inflateInternal(inflater, R.layout.act_user, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UserModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false inflate the view without attaching it to any container.
        return (UserModel)inflateInternal(inflater, R.layout.act_user, null, false, bindingComponent);
    }

    public static UserModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UserModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id is fixed to act_user, so the cast assumes view came from that layout.
        return (UserModel)bind(bindingComponent, view, R.layout.act_user);
    }
}
