/*
 * Gives typed access to the cell_swich_company_no_sel layout, which exposes no named child views,
 * so the class is only a set of factories. The overloads without a component argument fetch
 * DataBindingUtil's default component and forward to deprecated overloads, which fix the layout id
 * and call ViewDataBinding to inflate or bind.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrovel.ionic.R;

public abstract class CellSwichCompanyNoSelBinding extends ViewDataBinding {
    /**
     * Protected constructor for subclasses; it adds no fields of its own.
     */
    protected CellSwichCompanyNoSelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates with the default component into the given parent, attaching only when attachToRoot
     * is true.
     */
    @NonNull
    public static CellSwichCompanyNoSelBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id R.layout.cell_swich_company_no_sel is fixed here for the attached inflation
     * path.
     */
    @Deprecated
    @NonNull
    public static CellSwichCompanyNoSelBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellSwichCompanyNoSelBinding>inflateInternal(inflater, R.layout.cell_swich_company_no_sel, root, attachToRoot, component);
    }

    @NonNull
    public static CellSwichCompanyNoSelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so the inflated root is returned detached.
     */
    @Deprecated
    @NonNull
    public static CellSwichCompanyNoSelBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<CellSwichCompanyNoSelBinding>inflateInternal(inflater, R.layout.cell_swich_company_no_sel, null, false, component);
    }

    public static CellSwichCompanyNoSelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view from this layout and casts the result to this type.
     */
    @Deprecated
    public static CellSwichCompanyNoSelBinding bind(@NonNull View view, @Nullable Object component) {
        return (CellSwichCompanyNoSelBinding)bind(component, view, R.layout.cell_swich_company_no_sel);
    }
}
