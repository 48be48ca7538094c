/*
 * Exposes the tvTitle, tvCancel and tvConfirm TextViews of the dialog_title layout as public final
 * fields. Static factories either inflate that layout or bind a hierarchy already inflated from
 * it. Overloads without a component substitute DataBindingUtil.getDefaultComponent() and delegate,
 * so every path reaches inflateInternal or bind with R.layout.dialog_title. The fields are set
 * once in the constructor from views that a subclass resolves, and they stay fixed for the life of
 * the binding.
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

public abstract class DialogTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    /**
     * Views arrive in alphabetical field order (cancel, confirm, title), and a subclass must pass
     * them in that order whatever their position in the layout; swapping two arguments of the same
     * type still compiles but fills the wrong field.
     */
    protected DialogTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvCancel, TextView tvConfirm, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogTitleBinding>inflateInternal(inflater, R.layout.dialog_title, root, attachToRoot, component);
    }

    @NonNull
    public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        // The root is inflated without a parent and left detached, so the caller must place
        // getRoot() in a container.
        return ViewDataBinding.<DialogTitleBinding>inflateInternal(inflater, R.layout.dialog_title, null, false, component);
    }

    public static DialogTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogTitleBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogTitleBinding)bind(component, view, R.layout.dialog_title);
    }
}
