/*
 * The public constructor collects act_web's views into an array with mapBindings, and the private
 * one hands them to WebModel, tags the root and marks the binding dirty. Binding state is one
 * dirty-flag word guarded by synchronized(this): invalidateAll sets it, hasPendingBindings reads
 * it, and executeBindings clears it without touching any view.
 */
package com.xw.dddt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.web.model.WebBean;
import com.xw.dddt.weight.web.BaseWebView;

/**
 * Binding for act_web. It has a LinearLayout root and four cached child views, and no view is
 * filled from the WebBean.
 */
public class WebModelImpl extends WebModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings resolves nothing through includes.
        sIncludes = null;
        // Slot 0 is the root and the children take slots 1 to 4, so mapBindings gets size 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_relative, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.web_view, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Nonzero from the start; the constructor then sets it to 0x2 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public WebModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WebModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow WebModel's alphabetical parameter order.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[1]
            , (BaseWebView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's own tag; setRootTag then ties this binding to root so it can be found
        // again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is ever set; setWeb raises no bit, so a new WebBean never makes
                // bindings pending.
                mDirtyFlags = 0x2L;
        }
        // Schedules a later executeBindings pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 (BR.web) is accepted. Any other id returns false and changes nothing.
        if (com.xw.dddt.BR.web == variableId) {
            setWeb((WebBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWeb(@Nullable WebBean Web) {
        // Stores the bean without notifying or requesting a rebind, as no view reads it.
        this.mWeb = Web;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock makes hasPendingBindings false afterwards; the
            // copied flags are then unused.
            mDirtyFlags = 0;
        }
    }
}
