/*
 * Concrete binding for act_dialog that locates thirteen id-tagged views plus the root, hands them
 * to DialogModel and tags the root with itself. Its only state beyond the views is mDirtyFlags,
 * guarded by this object's monitor: construction ends in invalidateAll, which sets a flag and
 * calls requestRebind, and executeBindings later takes and clears that flag without changing any
 * view. setDialog and setVariable store the DialogBean.
 */
package com.xw.dddt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;

public class DialogModelImpl extends DialogModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are fixed per id, e.g. R.id.ad_container is slot 12 yet the first view
        // argument to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_img_bg, 1);
        sViewsWithIds.put(R.id.dialog_img_icon, 2);
        sViewsWithIds.put(R.id.dialog_bg_linear, 3);
        sViewsWithIds.put(R.id.size, 4);
        sViewsWithIds.put(R.id.note, 5);
        sViewsWithIds.put(R.id.gold, 6);
        sViewsWithIds.put(R.id.money, 7);
        sViewsWithIds.put(R.id.video, 8);
        sViewsWithIds.put(R.id.gold_multiple_iv, 9);
        sViewsWithIds.put(R.id.dialog_time, 10);
        sViewsWithIds.put(R.id.dialog_time_close, 11);
        sViewsWithIds.put(R.id.ad_container, 12);
        sViewsWithIds.put(R.id.ad_view, 13);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public DialogModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: slot 0 for the root and 1 to 13 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which is why onFieldChange below has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Slot 0 is the root view itself; the cast throws if the layout's top view is not a
        // RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pending rebind, so hasPendingBindings reports true until executeBindings
        // runs.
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
        // Returns true only for BR.dialog; a value of another type there fails the cast with
        // ClassCastException.
        if (com.xw.dddt.BR.dialog == variableId) {
            setDialog((com.xw.dddt.ui.dialog.model.DialogBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialog(@Nullable com.xw.dddt.ui.dialog.model.DialogBean Dialog) {
        this.mDialog = Dialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
