/*
 * Concrete MainModel for act_main. Its constructor collects the views into a nine-slot array,
 * hands eight of them to the parent, and keeps the root RelativeLayout privately. A dirty-flag
 * word guarded by the object's monitor records pending work. setVariable routes BR.main to
 * setMain, which just stores the bean. executeBindings resets the flags and updates no views.
 */
package com.xw.dddt.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;

public class MainModelImpl extends MainModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // web view
        sViewsWithIds.put(2131231737, 1);
        sViewsWithIds.put(R.id.main_bg, 2);
        sViewsWithIds.put(R.id.get_hongbao_gif, 3);
        sViewsWithIds.put(R.id.hongbao_btn, 4);
        sViewsWithIds.put(R.id.friend_btn, 5);
        sViewsWithIds.put(R.id.friend_iv, 6);
        sViewsWithIds.put(R.id.hongbao_tv, 7);
        // Slots 1 to 8 come from this map, and slot 0 is the root.
        sViewsWithIds.put(R.id.ad_layout, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public MainModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MainModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices must match the map, for example hongbao_btn to 4 to the LoadingImgView
        // argument. A wrong index throws a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.xw.dddt.utils.LoadingImgView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.xw.dddt.weight.web.BaseWebView) bindings[1]
            );
        // MainModel has no field for the root, so this class keeps it. Its tag is cleared, and
        // then setRootTag records this binding on the root.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit. Any non-zero value keeps hasPendingBindings true until
                // executeBindings clears it.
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
        // Any other id returns false and leaves mMain unchanged. Passing null for main still
        // returns true.
        if (com.xw.dddt.BR.main == variableId) {
            setMain((com.xw.dddt.ui.main.model.MainBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMain(@Nullable com.xw.dddt.ui.main.model.MainBean Main) {
        this.mMain = Main;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock means a racing invalidateAll is either
            // consumed here or stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
