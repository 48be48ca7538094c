/*
 * Keeps fixed references to the fifteen id'd views of layout fragment_bp_detail: a toolbar with
 * back icon and title, name, address and other text views, SuperTextView rows for phone, city and
 * tax id, and two ShapeTextView buttons. The field named frameLayout holds a LinearLayoutCompat.
 * The static inflate overloads create the tree from that layout and the bind overloads wrap an
 * existing root. Each path goes through ViewDataBinding, which returns the concrete subclass.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.ralrovel.ionic.R;

public abstract class FragmentBpDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat frameLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ShapeLinearLayout shapeLinearLayout;

    @NonNull
    public final ShapeTextView stvBind;

    @NonNull
    public final ShapeTextView stvCancel;

    @NonNull
    public final SuperTextView stvCity;

    @NonNull
    public final SuperTextView stvPhone;

    @NonNull
    public final SuperTextView stvTaxId;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView151;

    @NonNull
    public final FrameLayout toolbarLayout;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvBar;

    @NonNull
    public final TextView tvName;

    /**
     * Parameters follow the field names sorted as strings, so textView15 comes before textView151,
     * and stvBind, stvCancel, stvCity, stvPhone and stvTaxId keep that alphabetical run. The
     * subclass must pass views in this exact order, because a view of another type in a slot fails
     * its cast. Each field is set only here.
     */
    protected FragmentBpDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayoutCompat frameLayout, ImageView ivBack, ShapeLinearLayout shapeLinearLayout,
            ShapeTextView stvBind, ShapeTextView stvCancel, SuperTextView stvCity,
            SuperTextView stvPhone, SuperTextView stvTaxId, TextView textView10, TextView textView15,
            TextView textView151, FrameLayout toolbarLayout, TextView tvAddress, TextView tvBar,
            TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.ivBack = ivBack;
        this.shapeLinearLayout = shapeLinearLayout;
        this.stvBind = stvBind;
        this.stvCancel = stvCancel;
        this.stvCity = stvCity;
        this.stvPhone = stvPhone;
        this.stvTaxId = stvTaxId;
        this.textView10 = textView10;
        this.textView15 = textView15;
        this.textView151 = textView151;
        this.toolbarLayout = toolbarLayout;
        this.tvAddress = tvAddress;
        this.tvBar = tvBar;
        this.tvName = tvName;
    }

    /**
     * Supplies the default component. When attachToRoot is false, root lends layout parameters and
     * the caller attaches the view itself.
     */
    @NonNull
    public static FragmentBpDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Along with the two-argument overload, this is one of the two places that name
     * fragment_bp_detail, so a layout change touches both.
     */
    @Deprecated
    @NonNull
    public static FragmentBpDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBpDetailBinding>inflateInternal(inflater, R.layout.fragment_bp_detail, root, attachToRoot, component);
    }

    /**
     * Uses a null parent without attaching, so the top view starts with no container layout
     * parameters.
     */
    @NonNull
    public static FragmentBpDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBpDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentBpDetailBinding>inflateInternal(inflater, R.layout.fragment_bp_detail, null, false, component);
    }

    /**
     * Needs view to be the root of fragment_bp_detail.
     */
    public static FragmentBpDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the base result to this type, so it relies on the view coming from fragment_bp_detail.
     */
    @Deprecated
    public static FragmentBpDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentBpDetailBinding)bind(component, view, R.layout.fragment_bp_detail);
    }
}
