/*
 * Declares the data-binding holder for the act_bind_phone layout: five view references fixed once
 * by the constructor, one bindable BindPhoneBean variable, and static factories that either
 * inflate that layout or wrap views already inflated from it. Each factory ends in
 * ViewDataBinding.inflateInternal or the inherited bind, which build the concrete subclass, and
 * overloads without a component argument fill it in from DataBindingUtil.getDefaultComponent().
 */
package com.xw.dddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.user.bing.model.BindPhoneBean;

public abstract class BindPhoneModel extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView send;

  /**
   * Holds whatever the subclass setter last stored, including null; getBingPhone returns it
   * unchanged.
   */
  @Bindable
  protected BindPhoneBean mBingPhone;

  /**
   * The subclass finds the views and passes them in; the count of observable local fields goes
   * straight to ViewDataBinding.
   */
  protected BindPhoneModel(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton close, EditText editCode, TextView getCode, EditText phone, TextView send) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.editCode = editCode;
    this.getCode = getCode;
    this.phone = phone;
    this.send = send;
  }

  public abstract void setBingPhone(@Nullable BindPhoneBean bingPhone);

  @Nullable
  public BindPhoneBean getBingPhone() {
    return mBingPhone;
  }

  @NonNull
  public static BindPhoneModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, LayoutInflater adds the new view to root; with
    // false, root only supplies layout parameters.
    return ViewDataBinding.<BindPhoneModel>inflateInternal(inflater, R.layout.act_bind_phone, root, attachToRoot, component);
  }

  @NonNull
  public static BindPhoneModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindPhoneModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must place getRoot() in a view hierarchy itself.
    return ViewDataBinding.<BindPhoneModel>inflateInternal(inflater, R.layout.act_bind_phone, null, false, component);
  }

  public static BindPhoneModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneModel bind(@NonNull View view, @Nullable Object component) {
    // Wraps views that already exist instead of inflating a new copy; the cast assumes the lookup
    // yields this binding type.
    return (BindPhoneModel)bind(component, view, R.layout.act_bind_phone);
  }
}
