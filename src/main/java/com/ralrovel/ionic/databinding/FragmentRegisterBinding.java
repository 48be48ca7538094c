/*
 * Holds the seven views of the fragment_register layout as final public fields, with static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * overload without a component argument fetches DataBindingUtil's default component and forwards
 * to the deprecated overload that takes one. That overload then calls ViewDataBinding's
 * inflateInternal or bind with the fragment_register layout id. A subclass builds instances
 * through the protected constructor, so callers reach them through these factories.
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

public abstract class FragmentRegisterBinding extends ViewDataBinding {
    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final ImageView ivShowOrHide;

    @NonNull
    public final ShapeTextView stvSubmit;

    @NonNull
    public final TextView tvGetCode;

    @NonNull
    public final View viewShowOrHide;

    /**
     * Receives the views the subclass has already located; _localFieldCount goes to
     * ViewDataBinding as the number of observable fields this binding may listen to.
     */
    protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText etCode, EditText etPassword, EditText etPhone, ImageView ivShowOrHide,
            ShapeTextView stvSubmit, TextView tvGetCode, View viewShowOrHide) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCode = etCode;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.ivShowOrHide = ivShowOrHide;
        this.stvSubmit = stvSubmit;
        this.tvGetCode = tvGetCode;
        this.viewShowOrHide = viewShowOrHide;
    }

    /**
     * The parent only supplies layout parameters unless attachToRoot is true, in which case the
     * inflated root is also added to it.
     */
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and no attaching, so the root's layout attributes do not become
     * layout parameters until the view is added to a container.
     */
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, null, false, component);
    }

    /**
     * The view must have been inflated from fragment_register, because the binding found for it is
     * cast to this type.
     */
    public static FragmentRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRegisterBinding)bind(component, view, R.layout.fragment_register);
    }
}
