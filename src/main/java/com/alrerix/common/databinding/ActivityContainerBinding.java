/*
 * Typed binding for the activity_container layout. Each inflate and bind factory ends in
 * ViewDataBinding with R.layout.activity_container, and ViewDataBinding picks the concrete binding
 * by that layout id. The shorter overloads pass DataBindingUtil's default component to the
 * deprecated overloads that take an explicit component. The layout exposes no child views or
 * variables through this type.
 */
package com.alrerix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrerix.common.R;

public abstract class ActivityContainerBinding extends ViewDataBinding {
    protected ActivityContainerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        // root supplies layout params for the inflated view; only when attachToRoot is true is the
        // view also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityContainerBinding>inflateInternal(inflater, R.layout.activity_container, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        // With no parent, the inflated root gets no layout params from a container and is attached
        // nowhere.
        return ViewDataBinding.<ActivityContainerBinding>inflateInternal(inflater, R.layout.activity_container, null, false, component);
    }

    public static ActivityContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContainerBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind which binding class to build for this existing view,
        // so the cast relies on the view being inflated from activity_container.
        return (ActivityContainerBinding)bind(component, view, R.layout.activity_container);
    }
}
