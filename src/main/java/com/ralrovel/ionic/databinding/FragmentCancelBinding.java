/*
 * Gives typed access to the ShapeTextView stvCancel in the fragment_cancel layout. Static
 * factories either inflate the layout or bind a hierarchy already inflated from it. Overloads
 * without a component use DataBindingUtil.getDefaultComponent() and delegate, so every path
 * reaches inflateInternal or bind with R.layout.fragment_cancel. The constructor stores the view
 * that a subclass resolves, and the field never changes afterwards.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.ralrovel.ionic.R;

public abstract class FragmentCancelBinding extends ViewDataBinding {
    @NonNull
    public final ShapeTextView stvCancel;

    /**
     * The view is taken as a constructor argument so that the field can be final and set exactly
     * once.
     */
    protected FragmentCancelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ShapeTextView stvCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stvCancel = stvCancel;
    }

    @NonNull
    public static FragmentCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCancelBinding>inflateInternal(inflater, R.layout.fragment_cancel, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCancelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        // Without a parent the root is returned detached, and the caller must add getRoot() to a
        // container.
        return ViewDataBinding.<FragmentCancelBinding>inflateInternal(inflater, R.layout.fragment_cancel, null, false, component);
    }

    public static FragmentCancelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCancelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the lookup returning the binding class registered for
        // fragment_cancel.
        return (FragmentCancelBinding)bind(component, view, R.layout.fragment_cancel);
    }
}
