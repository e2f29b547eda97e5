/*
 * Static inflate and bind methods route through ViewDataBinding with R.layout.act_web and cast
 * what comes back to this type, and the shorter overloads fill in DataBindingUtil's default
 * component. A subclass supplies setWeb, so the bean in mWeb changes only through it, and callers
 * read views from the fields and the bean through getWeb.
 */
package com.xw.dddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.web.model.WebBean;
import com.xw.dddt.weight.web.BaseWebView;

/**
 * Binding base for R.layout.act_web. It exposes four views as public final fields, each set once
 * in the constructor, plus one WebBean variable.
 */
public abstract  class WebModel extends ViewDataBinding {

    // views
    @NonNull
    public final ImageButton close;
    @NonNull
    public final TextView title;
    @NonNull
    public final RelativeLayout titleRelative;
    @NonNull
    public final BaseWebView webView;
    /**
     * Null until setWeb is called.
     */
    @Bindable
    protected WebBean mWeb;

    /**
     * Parameters are alphabetical by field name, not layout order.
     */
    protected WebModel(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton close
        , TextView title
        , RelativeLayout titleRelative
        , BaseWebView webView
    ) {
        // The third argument is the number of observable fields the binding may watch;
        // WebModelImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.title = title;
        this.titleRelative = titleRelative;
        this.webView = webView;
    }

    /**
     * WebModelImpl's version only stores the bean and requests no rebind.
     */
    public abstract void setWeb(@Nullable WebBean web);

    @Nullable
    public WebBean getWeb() {
        // Returns the stored bean as is, so it is null before any setWeb or after setWeb(null).
        return mWeb;
    }

    @NonNull
    public static WebModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same result as the deprecated overload called with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static WebModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates act_web and returns the binding built for it; the cast relies
        // on that binding being a subclass of this type.
        return (WebModel)inflateInternal(inflater, R.layout.act_web, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WebModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static WebModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and attachToRoot false, so the view comes back detached and the caller adds
        // getRoot() itself.
        return (WebModel)inflateInternal(inflater, R.layout.act_web, null, false, bindingComponent);
    }

    public static WebModel bind(@NonNull View view) {
        // The view must come from act_web for the cast to this type to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WebModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding's static bind builds a binding for an existing view by its layout id.
        return (WebModel)bind(bindingComponent, view, R.layout.act_web);
    }
}
