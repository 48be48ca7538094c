/*
 * Exposes the MNPasswordEditText mEditText and the TextViews tvPhoneNum, tvRetry and tvTip of the
 * fragment_input_code layout as public final fields. Static factories either inflate that layout
 * or bind a hierarchy already inflated from it. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate, so every path ends in inflateInternal or
 * bind with R.layout.fragment_input_code. The fields are set once in the constructor from views
 * that a subclass resolves.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrovel.ionic.R;
import com.ralrovel.ionic.widgets.MNPasswordEditText;

public abstract class FragmentInputCodeBinding extends ViewDataBinding {
    @NonNull
    public final MNPasswordEditText mEditText;

    @NonNull
    public final TextView tvPhoneNum;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final TextView tvTip;

    /**
     * Arguments come in alphabetical field order (mEditText, tvPhoneNum, tvRetry, tvTip). The
     * three TextView parameters share a type, so passing them in another order compiles but binds
     * the wrong views.
     */
    protected FragmentInputCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MNPasswordEditText mEditText, TextView tvPhoneNum, TextView tvRetry, TextView tvTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mEditText = mEditText;
        this.tvPhoneNum = tvPhoneNum;
        this.tvRetry = tvRetry;
        this.tvTip = tvTip;
    }

    @NonNull
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentInputCodeBinding>inflateInternal(inflater, R.layout.fragment_input_code, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        // With no parent the root is returned detached, and the caller must add getRoot() to a
        // container.
        return ViewDataBinding.<FragmentInputCodeBinding>inflateInternal(inflater, R.layout.fragment_input_code, null, false, component);
    }

    public static FragmentInputCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInputCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the lookup match the view hierarchy to fragment_input_code before the
        // result is cast.
        return (FragmentInputCodeBinding)bind(component, view, R.layout.fragment_input_code);
    }
}
