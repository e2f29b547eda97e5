/*
 * Wraps an inflated view tree whose root is a LinearLayout. It finds 31 child views by id and
 * hands them to the MyModel constructor, so callers get typed references instead of repeated
 * lookups. The static id table tells mapBindings which slot of a 32-entry array each found view
 * lands in, and the private constructor reads those slots back in the order the superclass
 * expects. Pending work is one dirty-flag word guarded by the instance lock: invalidateAll sets it
 * and asks for a rebind, hasPendingBindings reports it, and executeBindings clears it. setMy only
 * stores the bean.
 */
package com.xw.dddt.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.dddt.R;
import com.xw.dddt.ui.my.model.MyBean;
import com.oblalio.base.weight.CircleImageView;

public class MyModelImpl extends MyModel {

    /**
     * Null tells mapBindings there are no included layouts to resolve for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is not listed because it
        // holds the root, so the values run from 1 to 31 and the array built in the public
        // constructor needs 32 entries. Each value must match the index read in the private
        // constructor: for example, close maps to 2, and bindings[2] is cast to ImageButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_my, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.header_img, 5);
        sViewsWithIds.put(R.id.login_user, 6);
        sViewsWithIds.put(R.id.user_name, 7);
        sViewsWithIds.put(R.id.user_id, 8);
        sViewsWithIds.put(R.id.copy, 9);
        sViewsWithIds.put(R.id.registered_user, 10);
        sViewsWithIds.put(R.id.registered_title, 11);
        sViewsWithIds.put(R.id.registered_msg, 12);
        sViewsWithIds.put(R.id.size_linear, 13);
        sViewsWithIds.put(R.id.gold_linear, 14);
        sViewsWithIds.put(R.id.gold, 15);
        sViewsWithIds.put(R.id.money_relative, 16);
        sViewsWithIds.put(R.id.money_linear, 17);
        sViewsWithIds.put(R.id.money, 18);
        sViewsWithIds.put(R.id.share_linear, 19);
        sViewsWithIds.put(R.id.share_title, 20);
        sViewsWithIds.put(R.id.look_details, 21);
        sViewsWithIds.put(R.id.share_wx_friend, 22);
        sViewsWithIds.put(R.id.share_wx_group, 23);
        sViewsWithIds.put(R.id.share_wx_circle, 24);
        sViewsWithIds.put(R.id.share_qq, 25);
        sViewsWithIds.put(R.id.feedback, 26);
        sViewsWithIds.put(R.id.qq_group, 27);
        sViewsWithIds.put(R.id.setting_linear, 28);
        sViewsWithIds.put(R.id.ad_relative, 29);
        sViewsWithIds.put(R.id.ad_container, 30);
        sViewsWithIds.put(R.id.ad_view, 31);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 (all bits set), so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public MyModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the bindings array size: the root plus the 31 mapped ids, so adding an id to the
        // table above means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private MyModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so each cast pairs a
        // slot with the view type declared for it. If the id table and these casts disagree,
        // construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[30]
            , (RelativeLayout) bindings[29]
            , (View) bindings[31]
            , (ImageButton) bindings[2]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[26]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[14]
            , (CircleImageView) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[21]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[17]
            , (RelativeLayout) bindings[16]
            , (TextView) bindings[27]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[10]
            , (ScrollView) bindings[4]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[25]
            , (TextView) bindings[20]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            );
        // Slot 0 is the layout root. Clearing its tag removes the marker used to locate it, and
        // setRootTag then records this binding on the root view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a first executeBindings pass, so hasPendingBindings
        // stays true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with hasPendingBindings and executeBindings, which
        // read and clear the same word under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending; after construction the value is 0x2 until
            // executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only when variableId is the id for the my variable; any other id leaves the
        // binding untouched and returns false. A non-MyBean value with the matching id throws
        // ClassCastException at the cast below.
        boolean variableSet = true;
        if (com.xw.dddt.BR.my == variableId) {
            setMy((MyBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMy(@Nullable MyBean My) {
        // Stores the bean without setting a dirty bit or requesting a rebind, so
        // hasPendingBindings is not affected by this call.
        this.mMy = My;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so nothing is observed and no
        // change notification leads to a rebind.
        boolean rebindRequested = false;
        return rebindRequested;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, so a later invalidateAll leaves a fresh
        // nonzero value and request for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
