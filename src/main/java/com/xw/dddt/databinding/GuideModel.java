/*
 * Holds direct references to four views of the act_guide layout plus one bindable GuideBean, and
 * provides static entry points that produce such an object. Each inflate overload resolves a
 * binding component, either the caller's or DataBindingUtil's default, and then passes
 * R.layout.act_guide to ViewDataBinding.inflateInternal. The bind overloads do the same for a view
 * that has already been inflated. A subclass supplies the constructor arguments and the setGuide
 * body, so the view fields are fixed once construction finishes.
 */
package com.xw.dddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.guide.model.GuideBean;

public abstract class GuideModel extends ViewDataBinding {
  @NonNull
  public final LinearLayout guideLayout;

  @NonNull
  public final ImageView guideTitle;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final FrameLayout splashContainer;

  /**
   * Written only by the subclass's setGuide and read back by getGuide; it is null until setGuide
   * is first called.
   */
  @Bindable
  protected GuideBean mGuide;

  /**
   * _localFieldCount goes straight to the ViewDataBinding constructor, and the four views are
   * stored exactly as received.
   */
  protected GuideModel(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout guideLayout, ImageView guideTitle, TextView skipView,
      FrameLayout splashContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLayout = guideLayout;
    this.guideTitle = guideTitle;
    this.skipView = skipView;
    this.splashContainer = splashContainer;
  }

  public abstract void setGuide(@Nullable GuideBean guide);

  @Nullable
  public GuideBean getGuide() {
    return mGuide;
  }

  @NonNull
  public static GuideModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is looked up on every call, and then the four-argument overload does
    // the inflating.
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
  public static GuideModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object dataBindingComponent) {
    // inflateInternal inflates act_guide under root, attaching it only when attachToRoot is true,
    // and returns the binding cast to GuideModel.
    return ViewDataBinding.<GuideModel>inflateInternal(inflater, R.layout.act_guide, root, attachToRoot, dataBindingComponent);
  }

  @NonNull
  public static GuideModel inflate(@NonNull LayoutInflater inflater) {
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
  public static GuideModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dataBindingComponent) {
    // With a null parent and false, the inflated view is left detached and no parent layout params
    // are applied to it.
    return ViewDataBinding.<GuideModel>inflateInternal(inflater, R.layout.act_guide, null, false, dataBindingComponent);
  }

  public static GuideModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * 
   * @Deprecated use {@link #bind(View)}.
   */
  @Deprecated
  public static GuideModel bind(@NonNull View view, @Nullable Object dataBindingComponent) {
    // The layout id tells the library which binding to build for the view, and the result is cast
    // to GuideModel.
    return (GuideModel)bind(dataBindingComponent, view, R.layout.act_guide);
  }
}
