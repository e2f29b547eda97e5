/*
 * Fills the PhoneLoginModel view fields from a view tree whose root is a RelativeLayout with five
 * id-mapped children. mapBindings places each found view in a 6-entry array at the slot given by
 * the static id table. The private constructor casts those slots into the superclass fields and
 * uses slot 0 itself as loginRootView. A single dirty-flag word, guarded by the instance lock,
 * records pending work: invalidateAll sets it, hasPendingBindings checks it and executeBindings
 * clears it.
 */
package com.xw.dddt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.login.phone.model.PhoneBean;

public class PhoneLoginModelImpl extends PhoneLoginModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids take slots 1 to 5; slot 0 is the root, so the bindings array built below has 6
        // entries.
        sViewsWithIds.put(R.id.phone_close, 1);
        sViewsWithIds.put(R.id.phone, 2);
        sViewsWithIds.put(R.id.edit_code, 3);
        sViewsWithIds.put(R.id.get_code, 4);
        sViewsWithIds.put(R.id.send, 5);
    }
    /**
     * -1 until the constructor's invalidateAll sets 0x2; either value reports a pending binding.
     */
    private long mDirtyFlags = -1L;

    public PhoneLoginModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PhoneLoginModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[3]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[0]
            , (EditText) bindings[2]
            , (ImageButton) bindings[1]
            , (TextView) bindings[5]
            );
        // The root is slot 0 and has no separate field; it is exposed as loginRootView, so its tag
        // is cleared through that field before setRootTag records this binding on it.
        this.loginRootView.setTag(null);
        setRootTag(root);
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
        // True only for the phoneLogin variable id; a non-PhoneBean value with that id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (com.xw.dddt.BR.phoneLogin == variableId) {
            setPhoneLogin((PhoneBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPhoneLogin(@Nullable PhoneBean PhoneLogin) {
        // Only stores the bean. No dirty bit is set, so hasPendingBindings keeps whatever value it
        // had.
        this.mPhoneLogin = PhoneLogin;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean rebindRequested = false;
        return rebindRequested;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, leaving the flags at 0 so hasPendingBindings
        // returns false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
