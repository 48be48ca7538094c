/*
 * Exposes the login-password layout's eleven views as final fields and offers static ways to
 * create or attach a binding for R.layout.fragment_login_password. The inflate overloads that take
 * no component fetch DataBindingUtil's default component and forward to the deprecated overloads.
 * Those overloads call inflateInternal with the layout id. The bind pair follows the same pattern
 * for a view that is already inflated.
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

public abstract class FragmentLoginPasswordBinding extends ViewDataBinding {
    @NonNull
    public final EditText editPassword;

    @NonNull
    public final EditText editPhone;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivShowOrHide;

    @NonNull
    public final ShapeTextView stvLogin;

    @NonNull
    public final TextView tvFindPassword;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvVerify;

    @NonNull
    public final TextView tvWx;

    @NonNull
    public final View viewShowOrHide;

    /**
     * Views arrive in the alphabetical order of the fields, and a subclass has to pass its mapped
     * views in exactly this order. A swap of two views of the same type would still compile but
     * would store each view in the other's field. _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected FragmentLoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText editPassword, EditText editPhone, ImageView ivCheck, ImageView ivShowOrHide,
            ShapeTextView stvLogin, TextView tvFindPassword, TextView tvRegister, TextView tvTip,
            TextView tvVerify, TextView tvWx, View viewShowOrHide) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editPassword = editPassword;
        this.editPhone = editPhone;
        this.ivCheck = ivCheck;
        this.ivShowOrHide = ivShowOrHide;
        this.stvLogin = stvLogin;
        this.tvFindPassword = tvFindPassword;
        this.tvRegister = tvRegister;
        this.tvTip = tvTip;
        this.tvVerify = tvVerify;
        this.tvWx = tvWx;
        this.viewShowOrHide = viewShowOrHide;
    }

    /**
     * With a non-null root and attachToRoot true, the inflated layout is added to root; otherwise
     * the caller adds binding.getRoot() itself.
     */
    @NonNull
    public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginPasswordBinding>inflateInternal(inflater, R.layout.fragment_login_password, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so layout parameters from a parent are not
     * applied until the caller places the root in a view tree.
     */
    @NonNull
    public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        // A null root and false are passed explicitly, which makes this the detached form of the
        // four-argument overload.
        return ViewDataBinding.<FragmentLoginPasswordBinding>inflateInternal(inflater, R.layout.fragment_login_password, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_login_password, using the default component.
     */
    public static FragmentLoginPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects ViewDataBinding.bind to return this layout's binding type for the given
        // layout id.
        return (FragmentLoginPasswordBinding)bind(component, view, R.layout.fragment_login_password);
    }
}
