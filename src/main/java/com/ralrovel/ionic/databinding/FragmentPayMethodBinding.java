/*
 * Exposes the payment layout's pay button and two text views as fields, and provides static
 * factories for R.layout.fragment_pay_method. Overloads without a component obtain
 * DataBindingUtil's default component and forward it. The deprecated overloads pass this layout id
 * to inflateInternal or bind.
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

import com.allen.library.shape.ShapeTextView;
import com.ralrovel.ionic.R;

public abstract class FragmentPayMethodBinding extends ViewDataBinding {
    @NonNull
    public final ShapeTextView stvPay;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvSum;

    /**
     * Order is stvPay, tvNum, tvSum. tvNum and tvSum are both TextView, so swapping them at a call
     * site would compile but show each value in the other view.
     */
    protected FragmentPayMethodBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ShapeTextView stvPay, TextView tvNum, TextView tvSum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stvPay = stvPay;
        this.tvNum = tvNum;
        this.tvSum = tvSum;
    }

    /**
     * With a non-null root and attachToRoot true, the layout is added to root as well as returned.
     */
    @NonNull
    public static FragmentPayMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPayMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPayMethodBinding>inflateInternal(inflater, R.layout.fragment_pay_method, root, attachToRoot, component);
    }

    /**
     * Detached inflation with the default component; the caller must attach the root.
     */
    @NonNull
    public static FragmentPayMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPayMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentPayMethodBinding>inflateInternal(inflater, R.layout.fragment_pay_method, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_pay_method.
     */
    public static FragmentPayMethodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPayMethodBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding returned for this layout id has this type.
        return (FragmentPayMethodBinding)bind(component, view, R.layout.fragment_pay_method);
    }
}
