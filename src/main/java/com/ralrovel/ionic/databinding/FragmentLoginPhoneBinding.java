/*
 * Exposes the phone-login layout's seven views as final fields and gives static factories for
 * R.layout.fragment_login_phone. The inflate overloads without a component supply
 * DataBindingUtil's default component and fall through to the deprecated overloads. Those
 * overloads call inflateInternal with this layout id, and bind does the same for an existing view.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.ralrovel.ionic.R;

public abstract class FragmentLoginPhoneBinding extends ViewDataBinding {
    @NonNull
    public final EditText editPhone;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ShapeTextView stvCode;

    @NonNull
    public final TextView tvPassword;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvWx;

    /**
     * Parameters follow the alphabetical field order, from editPhone to tvWx. A subclass must cast
     * its slots into this order, since ivBack and ivCheck share a type and could be swapped
     * without a compile error.
     */
    protected FragmentLoginPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText editPhone, ImageView ivBack, ImageView ivCheck, ShapeTextView stvCode,
            TextView tvPassword, TextView tvTip, TextView tvWx) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editPhone = editPhone;
        this.ivBack = ivBack;
        this.ivCheck = ivCheck;
        this.stvCode = stvCode;
        this.tvPassword = tvPassword;
        this.tvTip = tvTip;
        this.tvWx = tvWx;
    }

    /**
     * attachToRoot only has an effect when root is non-null; the layout is then added to root as
     * well as returned.
     */
    @NonNull
    public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginPhoneBinding>inflateInternal(inflater, R.layout.fragment_login_phone, root, attachToRoot, component);
    }

    /**
     * Produces a detached binding whose root has no parent, with the default component.
     */
    @NonNull
    public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentLoginPhoneBinding>inflateInternal(inflater, R.layout.fragment_login_phone, null, false, component);
    }

    /**
     * Wraps an already inflated fragment_login_phone view using the default component.
     */
    public static FragmentLoginPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The returned binding is cast to this type on the assumption that the view came from this
     * layout.
     */
    @Deprecated
    public static FragmentLoginPhoneBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLoginPhoneBinding)bind(component, view, R.layout.fragment_login_phone);
    }
}
