/*
 * Declares the data-binding holder for the act_dialog layout, exposing thirteen views and one
 * bindable DialogBean. The constructor fixes the views once; the static inflate and bind overloads
 * all route to ViewDataBinding.inflateInternal or the inherited bind with R.layout.act_dialog,
 * using DataBindingUtil.getDefaultComponent() when no component is given, and getDialog reads back
 * what the subclass setter stored.
 */
package com.xw.dddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.xw.dddt.ui.dialog.model.DialogBean;

public abstract class DialogModel extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View adView;

  @NonNull
  public final LinearLayout dialogBgLinear;

  @NonNull
  public final ImageView dialogImgIcon;

  @NonNull
  public final TextView dialogTime;

  @NonNull
  public final ImageButton dialogTimeClose;

  @NonNull
  public final TextView gold;

  @NonNull
  public final ImageView goldMultipleIv;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView size;

  @NonNull
  public final ImageView topImgBg;

  @NonNull
  public final RelativeLayout video;

  /**
   * Null until the subclass setter stores a value.
   */
  @Bindable
  protected DialogBean mDialog;

  /**
   * Parameters run in field-name order; the subclass must pass each view in the matching position,
   * since two swapped TextViews would still compile.
   */
  protected DialogModel(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, View adView, LinearLayout dialogBgLinear, ImageView dialogImgIcon,
      TextView dialogTime, ImageButton dialogTimeClose, TextView gold, ImageView goldMultipleIv,
      TextView money, TextView note, TextView size, ImageView topImgBg, RelativeLayout video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adView = adView;
    this.dialogBgLinear = dialogBgLinear;
    this.dialogImgIcon = dialogImgIcon;
    this.dialogTime = dialogTime;
    this.dialogTimeClose = dialogTimeClose;
    this.gold = gold;
    this.goldMultipleIv = goldMultipleIv;
    this.money = money;
    this.note = note;
    this.size = size;
    this.topImgBg = topImgBg;
    this.video = video;
  }

  public abstract void setDialog(@Nullable DialogBean dialog);

  @Nullable
  public DialogBean getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates a fresh act_dialog tree; with attachToRoot false a non-null root still supplies
    // layout parameters.
    return ViewDataBinding.<DialogModel>inflateInternal(inflater, R.layout.act_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DialogModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as inflating with a null root and attachToRoot false, so the new tree starts detached.
    return ViewDataBinding.<DialogModel>inflateInternal(inflater, R.layout.act_dialog, null, false, component);
  }

  public static DialogModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogModel bind(@NonNull View view, @Nullable Object component) {
    // Binds views that already exist, without inflating; the returned object is cast to this type.
    return (DialogModel)bind(component, view, R.layout.act_dialog);
  }
}
