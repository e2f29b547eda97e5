/*
 * Builds a UserModel from a view tree whose root is a LinearLayout by finding twelve child views
 * by id and passing them up as typed fields. mapBindings fills a 13-entry array using the static
 * id table, with slot 0 as the root. The private constructor reads the slots back in the
 * superclass's parameter order, including a CircleImageView at slot 4. One flag word under the
 * instance lock tracks pending work: invalidateAll sets 0x2, hasPendingBindings reports any
 * nonzero value and executeBindings resets it.
 */
package com.xw.dddt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.user.model.UserBean;
import com.oblalio.base.weight.CircleImageView;

public class UserModelImpl extends UserModel {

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
        // Values are array slots. For example, user_img maps to 4, which the constructor casts to
        // CircleImageView, so the two must change together.
        sViewsWithIds.put(R.id.title_relative, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.user_img, 4);
        sViewsWithIds.put(R.id.user_name, 5);
        sViewsWithIds.put(R.id.user_id, 6);
        sViewsWithIds.put(R.id.bind_phone_linear, 7);
        sViewsWithIds.put(R.id.bind_phone_tv, 8);
        sViewsWithIds.put(R.id.bind_phone_img, 9);
        sViewsWithIds.put(R.id.bind_wx_linear, 10);
        sViewsWithIds.put(R.id.bind_wx_tv, 11);
        sViewsWithIds.put(R.id.bind_wx_img, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 until invalidateAll in the constructor stores 0x2; any nonzero value means a binding is
     * pending.
     */
    private long mDirtyFlags = -1L;

    public UserModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 entries: the root at slot 0 and the twelve mapped ids at slots 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UserModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (ImageButton) bindings[2]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[6]
            , (CircleImageView) bindings[4]
            , (TextView) bindings[5]
            );
        // The root from slot 0 has its tag cleared, and then setRootTag records this binding on
        // root.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        boolean variableSet = true;
        // Returns true only for the user variable id. Other ids are ignored with false, and a
        // non-UserBean value for that id throws at the cast.
        if (com.xw.dddt.BR.user == variableId) {
            setUser((UserBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable UserBean User) {
        // Only stores the bean; no flag is set and no rebind is requested.
        this.mUser = User;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so nothing observed can trigger a
        // rebind.
        boolean rebindRequested = false;
        return rebindRequested;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a later invalidateAll leaves a nonzero
        // value and a fresh request for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
