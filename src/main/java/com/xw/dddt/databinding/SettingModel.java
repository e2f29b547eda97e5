/*
 * Holds typed references to twelve views of the act_setting layout and a bindable SettingBean, and
 * provides the static ways to obtain such a binding. The non-deprecated inflate and bind overloads
 * fill in DataBindingUtil's default component and delegate to the deprecated ones. Those name
 * act_setting and cast what inflateInternal or bind returns. A concrete subclass passes the found
 * views in through the protected constructor and implements setSetting. getSetting returns
 * whatever that setter last stored, or null before any call.
 */
package com.xw.dddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.setting.model.SettingBean;

public abstract  class SettingModel extends ViewDataBinding {

    // views
    @NonNull
    public final TextView about;
    @NonNull
    public final TextView btnPrivacyPolicy;
    @NonNull
    public final TextView btnServiceAgreement;
    @NonNull
    public final LinearLayout cacheLinear;
    @NonNull
    public final TextView cacheTv;
    @NonNull
    public final ImageButton close;
    @NonNull
    public final TextView signOut;
    @NonNull
    public final TextView title;
    @NonNull
    public final RelativeLayout titleRelative;
    @NonNull
    public final TextView user;
    @NonNull
    public final LinearLayout versionLinear;
    @NonNull
    public final TextView versionTv;
    /**
     * Starts null; written through a subclass's setSetting and read by getSetting.
     */
    @Bindable
    protected SettingBean mSetting;

    /**
     * Views arrive already cast, in this parameter order. Most parameters share the type TextView,
     * so a caller that swaps two of them still compiles but assigns the wrong view to a field.
     */
    protected SettingModel(Object _bindingComponent, View _root, int _localFieldCount
        , TextView about
        , TextView btnPrivacyPolicy
        , TextView btnServiceAgreement
        , LinearLayout cacheLinear
        , TextView cacheTv
        , ImageButton close
        , TextView signOut
        , TextView title
        , RelativeLayout titleRelative
        , TextView user
        , LinearLayout versionLinear
        , TextView versionTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.about = about;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnServiceAgreement = btnServiceAgreement;
        this.cacheLinear = cacheLinear;
        this.cacheTv = cacheTv;
        this.close = close;
        this.signOut = signOut;
        this.title = title;
        this.titleRelative = titleRelative;
        this.user = user;
        this.versionLinear = versionLinear;
        this.versionTv = versionTv;
    }

    public abstract void setSetting(@Nullable SettingBean setting);

    @Nullable
    public SettingBean getSetting() {
        return mSetting;
    }

    @NonNull
    public static SettingModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, so callers of this overload need not pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SettingModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only if the binding created for act_setting is a SettingModel.
        return (SettingModel)inflateInternal(inflater, R.layout.act_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SettingModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SettingModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the view is inflated without being attached to any
        // container.
        return (SettingModel)inflateInternal(inflater, R.layout.act_setting, null, false, bindingComponent);
    }

    public static SettingModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id is fixed to act_setting, so the cast assumes view came from that layout.
        return (SettingModel)bind(bindingComponent, view, R.layout.act_setting);
    }
}
