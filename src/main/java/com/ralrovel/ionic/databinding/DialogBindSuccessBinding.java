/*
 * Gives typed access to the dialog_bind_success layout, whose one named view is the confirm
 * TextView. A subclass supplies that view to the protected constructor. Each inflate and bind
 * overload without a component argument adds DataBindingUtil's default component and forwards to a
 * deprecated overload, which passes R.layout.dialog_bind_success to ViewDataBinding.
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

public abstract class DialogBindSuccessBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvConfirm;

    /**
     * Takes the single resolved tvConfirm view and stores it in a final field for the life of the
     * binding.
     */
    protected DialogBindSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvConfirm = tvConfirm;
    }

    /**
     * Typical dialog use: inflate with the default component, optionally into a parent.
     */
    @NonNull
    public static DialogBindSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Fixes the layout id for the attached inflation path.
     */
    @Deprecated
    @NonNull
    public static DialogBindSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogBindSuccessBinding>inflateInternal(inflater, R.layout.dialog_bind_success, root, attachToRoot, component);
    }

    @NonNull
    public static DialogBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null parent and false attach give a detached root, the usual case for a dialog's content
     * view.
     */
    @Deprecated
    @NonNull
    public static DialogBindSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<DialogBindSuccessBinding>inflateInternal(inflater, R.layout.dialog_bind_success, null, false, component);
    }

    public static DialogBindSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated dialog_bind_success view and casts the result to this type.
     */
    @Deprecated
    public static DialogBindSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogBindSuccessBinding)bind(component, view, R.layout.dialog_bind_success);
    }
}
