/*
 * Holds direct references to seven views of the act_login_type layout, among them a checkbox, two
 * clickable RelativeLayouts and a close ImageButton, plus one bindable TypeBean. It offers static
 * inflate and bind methods that return such an object. Each inflate overload picks a binding
 * component, either the caller's or DataBindingUtil's default, and passes R.layout.act_login_type
 * to ViewDataBinding.inflateInternal. The bind overloads handle a view that is already inflated. A
 * subclass provides the constructor arguments and the body of setLoginType.
 */
package com.xw.dddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.login.type.model.TypeBean;

public abstract class LoginTypeModel extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RelativeLayout loginPhone;

  @NonNull
  public final RelativeLayout loginWx;

  @NonNull
  public final TextView loginWxTv;

  @NonNull
  public final TextView privacyAgreement;

  @NonNull
  public final TextView serviceAgreement;

  @NonNull
  public final ImageButton typeClose;

  /**
   * Written only by the subclass's setLoginType and returned by getLoginType; it is null until
   * set.
   */
  @Bindable
  protected TypeBean mLoginType;

  /**
   * The seven views are stored in the order received, so a subclass must pass them in exactly this
   * parameter order.
   */
  protected LoginTypeModel(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, RelativeLayout loginPhone, RelativeLayout loginWx, TextView loginWxTv,
      TextView privacyAgreement, TextView serviceAgreement, ImageButton typeClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.loginPhone = loginPhone;
    this.loginWx = loginWx;
    this.loginWxTv = loginWxTv;
    this.privacyAgreement = privacyAgreement;
    this.serviceAgreement = serviceAgreement;
    this.typeClose = typeClose;
  }

  public abstract void setLoginType(@Nullable TypeBean loginType);

  @Nullable
  public TypeBean getLoginType() {
    return mLoginType;
  }

  @NonNull
  public static LoginTypeModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Looks up the default component on every call, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * 
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static LoginTypeModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object dataBindingComponent) {
    // Inflates act_login_type under root, attaching only when attachToRoot is true, and casts the
    // resulting binding to LoginTypeModel.
    return ViewDataBinding.<LoginTypeModel>inflateInternal(inflater, R.layout.act_login_type, root, attachToRoot, dataBindingComponent);
  }

  @NonNull
  public static LoginTypeModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * 
   * @Deprecated use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static LoginTypeModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dataBindingComponent) {
    // A null parent with attachToRoot false leaves the new view detached, and no parent layout
    // params are applied.
    return ViewDataBinding.<LoginTypeModel>inflateInternal(inflater, R.layout.act_login_type, null, false, dataBindingComponent);
  }

  public static LoginTypeModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * 
   * @Deprecated use {@link #bind(View)}.
   */
  @Deprecated
  public static LoginTypeModel bind(@NonNull View view, @Nullable Object dataBindingComponent) {
    // The layout id selects which binding the library builds for this view, and the result is then
    // cast to LoginTypeModel.
    return (LoginTypeModel)bind(dataBindingComponent, view, R.layout.act_login_type);
  }
}
