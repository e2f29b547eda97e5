/*
 * Concrete LoginTypeModel for act_login_type. Its constructor gathers the layout's views into an
 * eight-slot array, passes seven of them to the parent, and keeps the root LinearLayout privately.
 * Pending work is tracked in a dirty-flag word guarded by the object's monitor. setVariable
 * forwards BR.loginType to setLoginType, which only stores the value. executeBindings clears the
 * flags without touching any view.
 */
package com.xw.dddt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;

public class LoginTypeModelImpl extends LoginTypeModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 1 to 7 to the listed ids. Slot 0 goes to the root, which is not exposed
        // through the parent class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type_close, 1);
        sViewsWithIds.put(R.id.login_wx, 2);
        sViewsWithIds.put(R.id.login_wx_tv, 3);
        sViewsWithIds.put(R.id.login_phone, 4);
        sViewsWithIds.put(R.id.checkbox, 5);
        sViewsWithIds.put(R.id.service_agreement, 6);
        sViewsWithIds.put(R.id.privacy_agreement, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LoginTypeModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginTypeModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must agree with the map above, for example checkbox to 5 to the CheckBox
        // argument. Otherwise the cast fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[1]
            );
        // The root is kept only here because LoginTypeModel declares no field for it. Its tag is
        // cleared before setRootTag records this binding on the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind as soon as construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit. Any non-zero value keeps hasPendingBindings true until
                // executeBindings zeroes the word.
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
        // Any other id leaves the state unchanged and returns false. A null value for loginType is
        // still accepted and returns true.
        if (com.xw.dddt.BR.loginType == variableId) {
            setLoginType((com.xw.dddt.ui.login.type.model.TypeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginType(@Nullable com.xw.dddt.ui.login.type.model.TypeBean LoginType) {
        this.mLoginType = LoginType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset happen under one lock, so an invalidateAll racing with this
            // call is either consumed now or left pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
