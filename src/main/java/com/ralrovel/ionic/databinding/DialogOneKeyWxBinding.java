/*
 * Gives typed access to the dialog_one_key_wx layout through static factories that either inflate
 * that layout or attach to a view hierarchy already inflated from it. Overloads that take no
 * component fill in DataBindingUtil.getDefaultComponent() and forward to the component-taking
 * overloads. Every route therefore ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_one_key_wx. The class declares no view fields, so callers reach the layout only
 * through getRoot().
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrovel.ionic.R;

public abstract class DialogOneKeyWxBinding extends ViewDataBinding {
    protected DialogOneKeyWxBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogOneKeyWxBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogOneKeyWxBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogOneKeyWxBinding>inflateInternal(inflater, R.layout.dialog_one_key_wx, root, attachToRoot, component);
    }

    @NonNull
    public static DialogOneKeyWxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogOneKeyWxBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        // With no parent and attachToRoot false, the root comes back detached, and the caller must
        // add getRoot() to a container itself.
        return ViewDataBinding.<DialogOneKeyWxBinding>inflateInternal(inflater, R.layout.dialog_one_key_wx, null, false, component);
    }

    public static DialogOneKeyWxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogOneKeyWxBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed along with the view so the lookup can match the view hierarchy
        // to this layout before the result is cast.
        return (DialogOneKeyWxBinding)bind(component, view, R.layout.dialog_one_key_wx);
    }
}
