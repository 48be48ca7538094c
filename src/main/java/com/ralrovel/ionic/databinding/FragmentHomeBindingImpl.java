/*
 * Concrete binding for fragment_home that resolves its seven named views once and stores them in
 * the base-class fields. mapBindings fills an eight-slot array from the ids in sViewsWithIds. The
 * private constructor passes the slots up, keeps slot 0 as the root LinearLayout, clears the
 * root's tag, registers itself on the root and calls invalidateAll. mDirtyFlags, under the
 * instance lock, is set by invalidateAll, read by hasPendingBindings and reset by executeBindings,
 * which writes to no views.
 */
package com.ralrovel.ionic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrovel.ionic.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.page, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.rvIndicator, 3);
        sViewsWithIds.put(R.id.tvRecharge, 4);
        sViewsWithIds.put(R.id.tvEnergy, 5);
        sViewsWithIds.put(R.id.tvGasPlan, 6);
        sViewsWithIds.put(R.id.tvInvoice, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: index 0 for the root and 1 to 7 for page, banner, rvIndicator, tvRecharge,
        // tvEnergy, tvGasPlan and tvInvoice, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots feed the alphabetical base parameters out of numeric order: banner 2, page 1,
        // rvIndicator 3, tvEnergy 5, tvGasPlan 6, tvInvoice 7, tvRecharge 4.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[2]
            , (com.drake.brv.PageRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
