/*
 * Holds direct references to eight views of the act_main layout, including a LoadingImgView and a
 * BaseWebView from this project, plus one bindable MainBean. It exposes static inflate and bind
 * methods that produce such an object. Every inflate overload settles on a binding component,
 * either the caller's or DataBindingUtil's default, and passes R.layout.act_main to
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view that was already inflated from
 * that layout. A subclass provides the concrete constructor arguments and the body of setMain.
 */
package com.xw.dddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.main.model.MainBean;
import com.xw.dddt.utils.LoadingImgView;
import com.xw.dddt.weight.web.BaseWebView;

public abstract class MainModel extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final RelativeLayout friendBtn;

  @NonNull
  public final ImageView friendIv;

  @NonNull
  public final ImageView getHongbaoGif;

  @NonNull
  public final LoadingImgView hongbaoBtn;

  @NonNull
  public final TextView hongbaoTv;

  @NonNull
  public final ImageView mainBg;

  /**
   * Typed as the project's BaseWebView, so the layout must use that class, or a subclass of it,
   * for this view.
   */
  @NonNull
  public final BaseWebView webView;

  /**
   * Set by the subclass's setMain and returned by getMain; it is null until first set.
   */
  @Bindable
  protected MainBean mMain;

  /**
   * Views are assigned in parameter order, so the subclass must pass them in exactly this
   * sequence.
   */
  protected MainModel(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adLayout, RelativeLayout friendBtn, ImageView friendIv, ImageView getHongbaoGif,
      LoadingImgView hongbaoBtn, TextView hongbaoTv, ImageView mainBg, BaseWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.friendBtn = friendBtn;
    this.friendIv = friendIv;
    this.getHongbaoGif = getHongbaoGif;
    this.hongbaoBtn = hongbaoBtn;
    this.hongbaoTv = hongbaoTv;
    this.mainBg = mainBg;
    this.webView = webView;
  }

  public abstract void setMain(@Nullable MainBean main);

  @Nullable
  public MainBean getMain() {
    return mMain;
  }

  @NonNull
  public static MainModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Resolves the default component on every call, then delegates to the four-argument overload.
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
  public static MainModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object dataBindingComponent) {
    // Inflates act_main under root, attaching it only when attachToRoot is true, and returns the
    // binding cast to MainModel.
    return ViewDataBinding.<MainModel>inflateInternal(inflater, R.layout.act_main, root, attachToRoot, dataBindingComponent);
  }

  @NonNull
  public static MainModel inflate(@NonNull LayoutInflater inflater) {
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
  public static MainModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dataBindingComponent) {
    // With no parent and false, the view comes back detached and no parent layout params are
    // applied.
    return ViewDataBinding.<MainModel>inflateInternal(inflater, R.layout.act_main, null, false, dataBindingComponent);
  }

  public static MainModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * 
   * @Deprecated use {@link #bind(View)}.
   */
  @Deprecated
  public static MainModel bind(@NonNull View view, @Nullable Object dataBindingComponent) {
    // The layout id chooses which binding the library builds for the view, and the result is cast
    // to MainModel.
    return (MainModel)bind(dataBindingComponent, view, R.layout.act_main);
  }
}
