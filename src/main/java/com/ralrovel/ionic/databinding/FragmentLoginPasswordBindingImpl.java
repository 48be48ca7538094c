/*
 * Binds the login-password layout. mapBindings fills a twelve-slot array with the root
 * LinearLayout and eleven id-tagged views. The private constructor reorders those views into the
 * parent's parameters and then marks the binding dirty. The binding holds no variables, so
 * executeBindings only clears the dirty flag.
 */
package com.ralrovel.ionic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrovel.ionic.R;

public class FragmentLoginPasswordBindingImpl extends FragmentLoginPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 11 in layout order; slot 0 is reserved for the root LinearLayout
        // that is stored in mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editPhone, 1);
        sViewsWithIds.put(R.id.editPassword, 2);
        sViewsWithIds.put(R.id.ivShowOrHide, 3);
        sViewsWithIds.put(R.id.viewShowOrHide, 4);
        sViewsWithIds.put(R.id.stvLogin, 5);
        sViewsWithIds.put(R.id.tvRegister, 6);
        sViewsWithIds.put(R.id.tvFindPassword, 7);
        sViewsWithIds.put(R.id.ivCheck, 8);
        sViewsWithIds.put(R.id.tvTip, 9);
        sViewsWithIds.put(R.id.tvVerify, 10);
        sViewsWithIds.put(R.id.tvWx, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLoginPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus eleven ids, one above the highest slot, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLoginPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. editPassword is slot 2 but comes first, and
        // editPhone, slot 1, comes second. viewShowOrHide, slot 4, is passed last as a plain View.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (com.allen.library.shape.ShapeTextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag once mapping is done; setRootTag then ties this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every view is assigned, so the rebind it requests never sees an unset
        // field.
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
