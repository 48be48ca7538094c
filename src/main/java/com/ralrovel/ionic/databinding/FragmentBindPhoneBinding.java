/*
 * Keeps fixed references to the four id'd views of layout fragment_bind_phone: two EditTexts, a
 * back icon and a ShapeTextView. The static inflate overloads create the tree from that layout,
 * and the bind overloads wrap an existing root. All of them route through ViewDataBinding, which
 * returns the concrete subclass.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.ralrovel.ionic.R;

public abstract class FragmentBindPhoneBinding extends ViewDataBinding {
    @NonNull
    public final EditText editPhone;

    @NonNull
    public final EditText editPhone2;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ShapeTextView stvCode;

    /**
     * The views come in the order of the field names sorted as strings, so editPhone comes before
     * editPhone2. The subclass must keep this order. Each field is assigned once and stays final.
     */
    protected FragmentBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText editPhone, EditText editPhone2, ImageView ivBack, ShapeTextView stvCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editPhone = editPhone;
        this.editPhone2 = editPhone2;
        this.ivBack = ivBack;
        this.stvCode = stvCode;
    }

    /**
     * Uses the default component. When attachToRoot is true the new tree joins root; otherwise
     * root only supplies layout parameters.
     */
    @NonNull
    public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBindPhoneBinding>inflateInternal(inflater, R.layout.fragment_bind_phone, root, attachToRoot, component);
    }

    /**
     * Creates the tree with no parent, so the top view has no container layout parameters yet.
     */
    @NonNull
    public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentBindPhoneBinding>inflateInternal(inflater, R.layout.fragment_bind_phone, null, false, component);
    }

    /**
     * Wraps an existing root of fragment_bind_phone. The two-argument form casts the base result
     * to this type.
     */
    public static FragmentBindPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentBindPhoneBinding)bind(component, view, R.layout.fragment_bind_phone);
    }
}
