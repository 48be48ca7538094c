/*
 * Wraps the five views of the fragment_switch_company layout in final fields: a LinearLayout, a
 * RecyclerView, a StateLayout, a ShapeTextView and a TextView. The static inflate overloads and
 * both bind overloads route through the deprecated component-taking versions. The shorter forms
 * fill in DataBindingUtil's default component. ViewDataBinding's inflateInternal or bind then does
 * the work with the fragment_switch_company layout id.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeTextView;
import com.drake.statelayout.StateLayout;
import com.ralrovel.ionic.R;

public abstract class FragmentSwitchCompanyBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llSelComp;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final StateLayout stateLayout;

    @NonNull
    public final ShapeTextView stvBindOther;

    @NonNull
    public final TextView tvCurrnetCompName;

    /**
     * Stores the views handed in by the subclass; _localFieldCount tells ViewDataBinding how many
     * observable fields this binding may follow.
     */
    protected FragmentSwitchCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llSelComp, RecyclerView rv, StateLayout stateLayout,
            ShapeTextView stvBindOther, TextView tvCurrnetCompName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llSelComp = llSelComp;
        this.rv = rv;
        this.stateLayout = stateLayout;
        this.stvBindOther = stvBindOther;
        this.tvCurrnetCompName = tvCurrnetCompName;
    }

    /**
     * When attachToRoot is false the parent only shapes the layout parameters; when true the root
     * is added to it as well.
     */
    @NonNull
    public static FragmentSwitchCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSwitchCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSwitchCompanyBinding>inflateInternal(inflater, R.layout.fragment_switch_company, root, attachToRoot, component);
    }

    /**
     * A null parent means the root is inflated detached, and its layout attributes are not applied
     * until it joins a container.
     */
    @NonNull
    public static FragmentSwitchCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSwitchCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentSwitchCompanyBinding>inflateInternal(inflater, R.layout.fragment_switch_company, null, false, component);
    }

    /**
     * Valid only for a view inflated from fragment_switch_company, since the binding found for it
     * is cast to this type.
     */
    public static FragmentSwitchCompanyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSwitchCompanyBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSwitchCompanyBinding)bind(component, view, R.layout.fragment_switch_company);
    }
}
