/*
 * Keeps fixed references to the fifteen id'd views of layout fragment_bind_company: a toolbar with
 * back icon and title, a number EditText, a Banner with a RecyclerView indicator, several text and
 * shape-text views, and a confirm button inside a FrameLayout. The static inflate overloads build
 * the tree from that layout, and the bind overloads wrap an existing root. All of them go through
 * ViewDataBinding, which returns the concrete subclass, so these fields are the only part callers
 * use.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeTextView;
import com.ralrovel.ionic.R;
import com.youth.banner.Banner;

public abstract class FragmentBindCompanyBinding extends ViewDataBinding {
    @NonNull
    public final Banner banner;

    @NonNull
    public final EditText editNum;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvIndicator;

    @NonNull
    public final ShapeTextView shapeTextView;

    @NonNull
    public final ShapeTextView shapeTextView1;

    @NonNull
    public final ShapeTextView stvOk;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView32;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final FrameLayout toolbarLayout;

    @NonNull
    public final TextView tvBar;

    /**
     * Parameters follow the field names sorted as strings, which is why textView32 comes before
     * textView5. The subclass must pass its views in exactly this order, or views land in the
     * wrong fields or fail their casts. Each field is assigned once here and never changes.
     */
    protected FragmentBindCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Banner banner, EditText editNum, FrameLayout frameLayout, ImageView ivBack,
            RecyclerView rvIndicator, ShapeTextView shapeTextView, ShapeTextView shapeTextView1,
            ShapeTextView stvOk, TextView textView3, TextView textView32, TextView textView5,
            TextView textView8, TextView textView9, FrameLayout toolbarLayout, TextView tvBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.editNum = editNum;
        this.frameLayout = frameLayout;
        this.ivBack = ivBack;
        this.rvIndicator = rvIndicator;
        this.shapeTextView = shapeTextView;
        this.shapeTextView1 = shapeTextView1;
        this.stvOk = stvOk;
        this.textView3 = textView3;
        this.textView32 = textView32;
        this.textView5 = textView5;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.toolbarLayout = toolbarLayout;
        this.tvBar = tvBar;
    }

    /**
     * Passes along the default binding component. When attachToRoot is false, root is used only
     * for layout parameters and the caller adds the view later.
     */
    @NonNull
    public static FragmentBindCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends in one of the two calls that name fragment_bind_company, so
     * changing the layout id means changing both.
     */
    @Deprecated
    @NonNull
    public static FragmentBindCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBindCompanyBinding>inflateInternal(inflater, R.layout.fragment_bind_company, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and no attachment, so the top view has no container layout
     * parameters.
     */
    @NonNull
    public static FragmentBindCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBindCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentBindCompanyBinding>inflateInternal(inflater, R.layout.fragment_bind_company, null, false, component);
    }

    /**
     * Expects view to be the root of fragment_bind_company. The two-argument form casts the base
     * result to this type.
     */
    public static FragmentBindCompanyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBindCompanyBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentBindCompanyBinding)bind(component, view, R.layout.fragment_bind_company);
    }
}
