/*
 * Declares the data-binding holder for the act_friend layout: thirty-one views, two of them
 * RecyclerViews, plus one bindable FriendBean. The protected constructor stores each view once in
 * a public final field, so the references stay fixed for the binding's lifetime. All static
 * factories use R.layout.act_friend, either inflating a new tree through
 * ViewDataBinding.inflateInternal or wrapping existing views through the inherited bind, and
 * overloads without a component take DataBindingUtil.getDefaultComponent(). getFriend returns
 * whatever the subclass setter last stored.
 */
package com.xw.dddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.dddt.R;
import com.xw.dddt.ui.friend.model.FriendBean;

public abstract class FriendModel extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout earningsSumLayout;

  @NonNull
  public final TextView earningsSumTv;

  @NonNull
  public final TextView earningsTv;

  @NonNull
  public final RelativeLayout footLayout;

  @NonNull
  public final FrameLayout friendBtn;

  @NonNull
  public final TextView friendHintTv;

  @NonNull
  public final LinearLayout friendInvitationLayout;

  @NonNull
  public final RelativeLayout friendLayout;

  @NonNull
  public final RelativeLayout friendListLayout;

  @NonNull
  public final TextView friendNumTv;

  @NonNull
  public final LinearLayout friendTopLayout;

  @NonNull
  public final TextView friendTv;

  @NonNull
  public final TextView grandsonEarningsSumTv;

  @NonNull
  public final TextView grandsonEarningsTv;

  @NonNull
  public final ImageView grandsonIv;

  @NonNull
  public final LinearLayout grandsonLayout;

  /**
   * RecyclerView comes from androidx, so that library must be on the classpath; no adapter or
   * layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView grandsonRv;

  @NonNull
  public final TextView grandsonTv;

  @NonNull
  public final TextView hintTv;

  /**
   * Only the reference is stored; no text is set on it by this class.
   */
  @NonNull
  public final TextView invitationCode;

  @NonNull
  public final TextView invitationEarningsSumTv;

  @NonNull
  public final TextView invitationEarningsTv;

  @NonNull
  public final TextView sonEarningsSumTv;

  @NonNull
  public final TextView sonEarningsTv;

  @NonNull
  public final ImageView sonIv;

  @NonNull
  public final LinearLayout sonLayout;

  @NonNull
  public final RecyclerView sonRv;

  @NonNull
  public final LinearLayout sonTabLayout;

  @NonNull
  public final TextView sonTv;

  @NonNull
  public final LinearLayout todayEarningsLayout;

  /**
   * Stays null until setFriend stores a value; getFriend returns it as is.
   */
  @Bindable
  protected FriendBean mFriend;

  /**
   * Thirty-one views arrive in field-name order, which differs from their layout slots; since many
   * share a type, a swapped argument would compile and point a field at the wrong view.
   */
  protected FriendModel(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, RelativeLayout earningsSumLayout, TextView earningsSumTv,
      TextView earningsTv, RelativeLayout footLayout, FrameLayout friendBtn,
      TextView friendHintTv, LinearLayout friendInvitationLayout, RelativeLayout friendLayout,
      RelativeLayout friendListLayout, TextView friendNumTv, LinearLayout friendTopLayout,
      TextView friendTv, TextView grandsonEarningsSumTv, TextView grandsonEarningsTv,
      ImageView grandsonIv, LinearLayout grandsonLayout, RecyclerView grandsonRv,
      TextView grandsonTv, TextView hintTv, TextView invitationCode,
      TextView invitationEarningsSumTv, TextView invitationEarningsTv, TextView sonEarningsSumTv,
      TextView sonEarningsTv, ImageView sonIv, LinearLayout sonLayout, RecyclerView sonRv,
      LinearLayout sonTabLayout, TextView sonTv, LinearLayout todayEarningsLayout) {
    // FriendModelImpl passes 0 here, so no observable fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.earningsSumLayout = earningsSumLayout;
    this.earningsSumTv = earningsSumTv;
    this.earningsTv = earningsTv;
    this.footLayout = footLayout;
    this.friendBtn = friendBtn;
    this.friendHintTv = friendHintTv;
    this.friendInvitationLayout = friendInvitationLayout;
    this.friendLayout = friendLayout;
    this.friendListLayout = friendListLayout;
    this.friendNumTv = friendNumTv;
    this.friendTopLayout = friendTopLayout;
    this.friendTv = friendTv;
    this.grandsonEarningsSumTv = grandsonEarningsSumTv;
    this.grandsonEarningsTv = grandsonEarningsTv;
    this.grandsonIv = grandsonIv;
    this.grandsonLayout = grandsonLayout;
    this.grandsonRv = grandsonRv;
    this.grandsonTv = grandsonTv;
    this.hintTv = hintTv;
    this.invitationCode = invitationCode;
    this.invitationEarningsSumTv = invitationEarningsSumTv;
    this.invitationEarningsTv = invitationEarningsTv;
    this.sonEarningsSumTv = sonEarningsSumTv;
    this.sonEarningsTv = sonEarningsTv;
    this.sonIv = sonIv;
    this.sonLayout = sonLayout;
    this.sonRv = sonRv;
    this.sonTabLayout = sonTabLayout;
    this.sonTv = sonTv;
    this.todayEarningsLayout = todayEarningsLayout;
  }

  /**
   * Implemented by the subclass, which only stores the value.
   */
  public abstract void setFriend(@Nullable FriendBean friend);

  @Nullable
  public FriendBean getFriend() {
    return mFriend;
  }

  @NonNull
  public static FriendModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which DataBindingUtil keeps as a process-wide setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FriendModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates act_friend; the generic argument fixes the return type, so no cast is needed here.
    return ViewDataBinding.<FriendModel>inflateInternal(inflater, R.layout.act_friend, root, attachToRoot, component);
  }

  @NonNull
  public static FriendModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FriendModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root view starts detached and without
    // parent layout parameters.
    return ViewDataBinding.<FriendModel>inflateInternal(inflater, R.layout.act_friend, null, false, component);
  }

  public static FriendModel bind(@NonNull View view) {
    // For a view tree already inflated from act_friend; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FriendModel bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general ViewDataBinding type.
    return (FriendModel)bind(component, view, R.layout.act_friend);
  }
}
