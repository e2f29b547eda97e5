/*
 * Concrete binding for act_friend: mapBindings walks the root's view tree once, filling a 32-slot
 * array by id, and the private constructor casts each slot into the matching FriendModel parameter
 * before tagging the root and requesting a first rebind. Dirty tracking uses the single long
 * mDirtyFlags under this object's monitor; invalidateAll raises it, hasPendingBindings reads it
 * and executeBindings takes and resets it without changing any view. setFriend and setVariable
 * just store the FriendBean.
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

public class FriendModelImpl extends FriendModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot from 1 to 31; slot 0 is the root, so R.id.btn_back fills
        // bindings[1] and R.id.hint_tv bindings[31].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.friend_top_layout, 2);
        sViewsWithIds.put(R.id.earnings_tv, 3);
        sViewsWithIds.put(R.id.friend_layout, 4);
        sViewsWithIds.put(R.id.friend_tv, 5);
        sViewsWithIds.put(R.id.friend_num_tv, 6);
        sViewsWithIds.put(R.id.today_earnings_layout, 7);
        sViewsWithIds.put(R.id.invitation_earnings_tv, 8);
        sViewsWithIds.put(R.id.son_earnings_tv, 9);
        sViewsWithIds.put(R.id.grandson_earnings_tv, 10);
        sViewsWithIds.put(R.id.friend_hint_tv, 11);
        sViewsWithIds.put(R.id.earnings_sum_layout, 12);
        sViewsWithIds.put(R.id.earnings_sum_tv, 13);
        sViewsWithIds.put(R.id.invitation_earnings_sum_tv, 14);
        sViewsWithIds.put(R.id.son_earnings_sum_tv, 15);
        sViewsWithIds.put(R.id.grandson_earnings_sum_tv, 16);
        sViewsWithIds.put(R.id.friend_list_layout, 17);
        sViewsWithIds.put(R.id.son_tab_layout, 18);
        sViewsWithIds.put(R.id.son_layout, 19);
        sViewsWithIds.put(R.id.son_tv, 20);
        sViewsWithIds.put(R.id.son_iv, 21);
        sViewsWithIds.put(R.id.grandson_layout, 22);
        sViewsWithIds.put(R.id.grandson_tv, 23);
        sViewsWithIds.put(R.id.grandson_iv, 24);
        sViewsWithIds.put(R.id.son_rv, 25);
        sViewsWithIds.put(R.id.grandson_rv, 26);
        sViewsWithIds.put(R.id.foot_layout, 27);
        sViewsWithIds.put(R.id.friend_btn, 28);
        sViewsWithIds.put(R.id.friend_invitation_layout, 29);
        sViewsWithIds.put(R.id.invitation_code, 30);
        sViewsWithIds.put(R.id.hint_tv, 31);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FriendModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 counts the root plus the 31 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FriendModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked to match the superclass's parameter order: earningsSumLayout is its
        // second view parameter, so it takes bindings[12], the slot of R.id.earnings_sum_layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Slot 0 is the root view; this cast fails if the layout's top view is not a
        // RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Leaves mDirtyFlags at 0x2, so hasPendingBindings is true until the scheduled
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock; it schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings uses to clear the flags.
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
        // Any other id, including one meant for another binding, returns false.
        if (com.xw.dddt.BR.friend == variableId) {
            // A non-FriendBean value throws ClassCastException here; null passes and clears the
            // stored value.
            setFriend((com.xw.dddt.ui.friend.model.FriendBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFriend(@Nullable com.xw.dddt.ui.friend.model.FriendBean Friend) {
        this.mFriend = Friend;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
