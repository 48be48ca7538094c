/*
 * Keeps fixed references to the five id'd views of layout fragment_account_safe so callers reach
 * them without findViewById. Every static inflate or bind overload ends in a ViewDataBinding
 * helper that returns the concrete subclass, so callers only ever hold this abstract type.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.SuperTextView;
import com.ralrovel.ionic.R;

public abstract class FragmentAccountSafeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final SuperTextView setPassword;

    @NonNull
    public final SuperTextView stvAccCancel;

    @NonNull
    public final FrameLayout toolbarLayout;

    @NonNull
    public final TextView tvBar;

    /**
     * Views arrive in the order of the field names sorted as strings, so a subclass must pass them
     * in that order. Each one is stored once in a final field, and _localFieldCount tells the base
     * class how many observable fields it tracks.
     */
    protected FragmentAccountSafeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivBack, SuperTextView setPassword, SuperTextView stvAccCancel,
            FrameLayout toolbarLayout, TextView tvBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.setPassword = setPassword;
        this.stvAccCancel = stvAccCancel;
        this.toolbarLayout = toolbarLayout;
        this.tvBar = tvBar;
    }

    /**
     * Uses the default binding component. When attachToRoot is true the new tree is added to root;
     * when it is false, root only supplies layout parameters.
     */
    @NonNull
    public static FragmentAccountSafeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAccountSafeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAccountSafeBinding>inflateInternal(inflater, R.layout.fragment_account_safe, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the layout's top view gets no container layout parameters until
     * someone adds it to a parent.
     */
    @NonNull
    public static FragmentAccountSafeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAccountSafeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentAccountSafeBinding>inflateInternal(inflater, R.layout.fragment_account_safe, null, false, component);
    }

    /**
     * Wraps a view that is already the root of fragment_account_safe instead of inflating a new
     * one. The cast in the two-argument form relies on that layout.
     */
    public static FragmentAccountSafeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAccountSafeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAccountSafeBinding)bind(component, view, R.layout.fragment_account_safe);
    }
}
