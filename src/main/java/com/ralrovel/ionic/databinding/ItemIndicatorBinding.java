/*
 * Gives typed access to the two FrameLayouts of the item_indicator layout, and inflates or binds
 * that layout. Every inflate overload ends in inflateInternal with R.layout.item_indicator. The
 * overloads without a component pass DataBindingUtil's default component. bind goes through
 * ViewDataBinding's bind with the same layout id, and the returned object is the data-binding
 * subclass that fills fl and flUn from its mapped views.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrovel.ionic.R;

public abstract class ItemIndicatorBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final FrameLayout flUn;

    /**
     * ItemIndicatorBindingImpl passes 0 for _localFieldCount, since the layout has no observable
     * fields, and hands in the two views it cast from its bindings array.
     */
    protected ItemIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout fl, FrameLayout flUn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fl = fl;
        this.flUn = flUn;
    }

    @NonNull
    public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemIndicatorBinding>inflateInternal(inflater, R.layout.item_indicator, root, attachToRoot, component);
    }

    @NonNull
    public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        // With no parent, the layout is inflated unattached, so the root's layout_* attributes are
        // not resolved against any parent until the caller adds it.
        return ViewDataBinding.<ItemIndicatorBinding>inflateInternal(inflater, R.layout.item_indicator, null, false, component);
    }

    public static ItemIndicatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemIndicatorBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from item_indicator, since that layout id
        // is what bind is asked for.
        return (ItemIndicatorBinding)bind(component, view, R.layout.item_indicator);
    }
}
