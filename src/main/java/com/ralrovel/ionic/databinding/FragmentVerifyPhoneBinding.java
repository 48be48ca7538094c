/*
 * Makes the five views of the fragment_verify_phone layout available as final public fields: the
 * etCode EditText, the stvSave button and three TextViews. Static factories inflate that layout or
 * bind to an existing view from it. The overloads that lack a component fetch DataBindingUtil's
 * default component and call the deprecated overloads. Those reach ViewDataBinding's
 * inflateInternal or bind with the fragment_verify_phone layout id.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.ralrovel.ionic.R;

public abstract class FragmentVerifyPhoneBinding extends ViewDataBinding {
    @NonNull
    public final EditText etCode;

    @NonNull
    public final ShapeTextView stvSave;

    @NonNull
    public final TextView tvErr;

    @NonNull
    public final TextView tvGetCode;

    @NonNull
    public final TextView tvPhone;

    /**
     * Records the views found by the subclass and passes _localFieldCount up as the number of
     * observable fields ViewDataBinding may track.
     */
    protected FragmentVerifyPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText etCode, ShapeTextView stvSave, TextView tvErr, TextView tvGetCode,
            TextView tvPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCode = etCode;
        this.stvSave = stvSave;
        this.tvErr = tvErr;
        this.tvGetCode = tvGetCode;
        this.tvPhone = tvPhone;
    }

    /**
     * The parent supplies layout parameters; the root is added to it only when attachToRoot is
     * true.
     */
    @NonNull
    public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentVerifyPhoneBinding>inflateInternal(inflater, R.layout.fragment_verify_phone, root, attachToRoot, component);
    }

    /**
     * Inflated with no parent, so the root's layout attributes wait until a container adds the
     * view.
     */
    @NonNull
    public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentVerifyPhoneBinding>inflateInternal(inflater, R.layout.fragment_verify_phone, null, false, component);
    }

    /**
     * The view must come from fragment_verify_phone, because the binding found for it is cast to
     * this type.
     */
    public static FragmentVerifyPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentVerifyPhoneBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentVerifyPhoneBinding)bind(component, view, R.layout.fragment_verify_phone);
    }
}
