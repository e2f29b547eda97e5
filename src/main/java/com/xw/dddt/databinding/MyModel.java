/*
 * Holds direct references to thirty-one views of the act_my layout and one bindable MyBean, and
 * provides the static inflate and bind entry points that produce such an object. Each inflate
 * overload first resolves a binding component, either the caller's or DataBindingUtil's default.
 * It then hands R.layout.act_my to ViewDataBinding.inflateInternal and casts the result. The bind
 * overloads do the same for a view already inflated from act_my. A concrete subclass must pass
 * every view through the constructor and implement setMy. Because the view fields are final, each
 * reference is fixed for the life of the binding.
 */
package com.xw.dddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.my.model.MyBean;
import com.oblalio.base.weight.CircleImageView;

public abstract class MyModel extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout adRelative;

  /**
   * Declared as plain View, so the layout may use any view class for it, but callers get no
   * widget-specific methods without casting.
   */
  @NonNull
  public final View adView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView copy;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final TextView gold;

  @NonNull
  public final LinearLayout goldLinear;

  /**
   * Typed as CircleImageView from the com.oblalio.base.weight package, so the layout must use that
   * class, or a subclass of it, for this view.
   */
  @NonNull
  public final CircleImageView headerImg;

  @NonNull
  public final LinearLayout loginUser;

  @NonNull
  public final TextView lookDetails;

  @NonNull
  public final TextView money;

  @NonNull
  public final LinearLayout moneyLinear;

  @NonNull
  public final RelativeLayout moneyRelative;

  @NonNull
  public final TextView qqGroup;

  @NonNull
  public final TextView registeredMsg;

  @NonNull
  public final TextView registeredTitle;

  @NonNull
  public final LinearLayout registeredUser;

  /**
   * A direct handle to the scrolling container, for example so code can scroll it without
   * searching the hierarchy.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout settingLinear;

  @NonNull
  public final LinearLayout shareLinear;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final LinearLayout shareWxCircle;

  @NonNull
  public final LinearLayout shareWxFriend;

  @NonNull
  public final LinearLayout shareWxGroup;

  @NonNull
  public final LinearLayout sizeLinear;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleMy;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  /**
   * Written only through the subclass's setMy and returned by getMy; it is null until set.
   */
  @Bindable
  protected MyBean mMy;

  /**
   * The thirty-one views are assigned in this exact order. Because many parameters share a type,
   * such as LinearLayout or TextView, a subclass that swaps two of them would still compile but
   * wire the wrong view to a field.
   */
  protected MyModel(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, RelativeLayout adRelative, View adView, ImageButton close,
      TextView copy, LinearLayout feedback, TextView gold, LinearLayout goldLinear,
      CircleImageView headerImg, LinearLayout loginUser, TextView lookDetails, TextView money,
      LinearLayout moneyLinear, RelativeLayout moneyRelative, TextView qqGroup,
      TextView registeredMsg, TextView registeredTitle, LinearLayout registeredUser,
      ScrollView scrollView, LinearLayout settingLinear, LinearLayout shareLinear,
      LinearLayout shareQq, TextView shareTitle, LinearLayout shareWxCircle,
      LinearLayout shareWxFriend, LinearLayout shareWxGroup, LinearLayout sizeLinear, TextView title,
      RelativeLayout titleMy, TextView userId, TextView userName) {
    // _localFieldCount goes unchanged to the ViewDataBinding constructor, before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adRelative = adRelative;
    this.adView = adView;
    this.close = close;
    this.copy = copy;
    this.feedback = feedback;
    this.gold = gold;
    this.goldLinear = goldLinear;
    this.headerImg = headerImg;
    this.loginUser = loginUser;
    this.lookDetails = lookDetails;
    this.money = money;
    this.moneyLinear = moneyLinear;
    this.moneyRelative = moneyRelative;
    this.qqGroup = qqGroup;
    this.registeredMsg = registeredMsg;
    this.registeredTitle = registeredTitle;
    this.registeredUser = registeredUser;
    this.scrollView = scrollView;
    this.settingLinear = settingLinear;
    this.shareLinear = shareLinear;
    this.shareQq = shareQq;
    this.shareTitle = shareTitle;
    this.shareWxCircle = shareWxCircle;
    this.shareWxFriend = shareWxFriend;
    this.shareWxGroup = shareWxGroup;
    this.sizeLinear = sizeLinear;
    this.title = title;
    this.titleMy = titleMy;
    this.userId = userId;
    // After this last assignment every public view field is fixed, because all of them are final.
    this.userName = userName;
  }

  public abstract void setMy(@Nullable MyBean my);

  @Nullable
  public MyBean getMy() {
    return mMy;
  }

  @NonNull
  public static MyModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Looks up the default component on every call, then lets the four-argument overload do the
    // work.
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
  public static MyModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object dataBindingComponent) {
    // Inflates act_my under root, attaching it only when attachToRoot is true, and casts the
    // returned binding to MyModel.
    return ViewDataBinding.<MyModel>inflateInternal(inflater, R.layout.act_my, root, attachToRoot, dataBindingComponent);
  }

  @NonNull
  public static MyModel inflate(@NonNull LayoutInflater inflater) {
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
  public static MyModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dataBindingComponent) {
    // A null parent with false returns a detached view that has no parent layout params applied.
    return ViewDataBinding.<MyModel>inflateInternal(inflater, R.layout.act_my, null, false, dataBindingComponent);
  }

  public static MyModel bind(@NonNull View view) {
    // Uses the default component and delegates to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * 
   * @Deprecated use {@link #bind(View)}.
   */
  @Deprecated
  public static MyModel bind(@NonNull View view, @Nullable Object dataBindingComponent) {
    // The layout id tells the library which binding to create for this view, and the result is
    // cast to MyModel.
    return (MyModel)bind(dataBindingComponent, view, R.layout.act_my);
  }
}
