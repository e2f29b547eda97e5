/*
 * Turns a view tree rooted at a RelativeLayout into a SettingModel by locating twelve child views
 * by id and passing them up as typed fields. The static table gives each id a slot from 1 to 12 in
 * a 13-entry array filled by mapBindings. The private constructor casts those slots in the
 * superclass's parameter order and keeps the root from slot 0. Pending work is one flag word
 * guarded by the instance lock: invalidateAll sets it, hasPendingBindings checks it and
 * executeBindings clears it.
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
import com.xw.dddt.ui.setting.model.SettingBean;

public class SettingModelImpl extends SettingModel {

    /**
     * Null tells mapBindings there are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are read back by index below: for example, sign_out maps to 10, and
        // bindings[10] becomes signOut. Changing a value here means changing that index too.
        sViewsWithIds.put(R.id.title_relative, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.user, 4);
        sViewsWithIds.put(R.id.about, 5);
        sViewsWithIds.put(R.id.cache_linear, 6);
        sViewsWithIds.put(R.id.cache_tv, 7);
        sViewsWithIds.put(R.id.version_linear, 8);
        sViewsWithIds.put(R.id.version_tv, 9);
        sViewsWithIds.put(R.id.sign_out, 10);
        sViewsWithIds.put(R.id.btn_service_agreement, 11);
        sViewsWithIds.put(R.id.btn_privacy_policy, 12);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * -1 before the constructor body runs; invalidateAll replaces it with 0x2, and executeBindings
     * brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public SettingModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root slot 0 plus the twelve ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SettingModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (ImageButton) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            );
        // Clearing the root's tag removes the marker that placed it in slot 0; setRootTag then
        // ties this binding to the root view.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and requests the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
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
        // Accepts only the setting variable id; other ids return false and change nothing, and a
        // value of the wrong type fails at the cast.
        if (com.xw.dddt.BR.setting == variableId) {
            setSetting((SettingBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetting(@Nullable SettingBean Setting) {
        // Stores the bean only; the dirty flags and hasPendingBindings are not affected.
        this.mSetting = Setting;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to the superclass nothing is observed, so this never asks
        // for a rebind.
        boolean rebindRequested = false;
        return rebindRequested;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the instance lock, the same lock invalidateAll and
        // hasPendingBindings use.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
