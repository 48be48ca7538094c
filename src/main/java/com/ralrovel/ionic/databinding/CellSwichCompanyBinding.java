/*
 * Gives typed access to the cell_swich_company layout's views: the shaped container cellScl, the
 * selection icon ivSelect, the action text stvUnbindOrCancle and the name text tvName. A subclass
 * resolves these four views and passes them to the protected constructor, which keeps them in
 * final fields. The inflate and bind overloads without a component argument take DataBindingUtil's
 * default component and forward to deprecated overloads, which pass R.layout.cell_swich_company to
 * ViewDataBinding.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeTextView;
import com.ralrovel.ionic.R;

public abstract class CellSwichCompanyBinding extends ViewDataBinding {
    @NonNull
    public final ShapeConstraintLayout cellScl;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final ShapeTextView stvUnbindOrCancle;

    @NonNull
    public final TextView tvName;

    /**
     * The parameter order cellScl, ivSelect, stvUnbindOrCancle, tvName must be followed by any
     * subclass.
     */
    protected CellSwichCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ShapeConstraintLayout cellScl, ImageView ivSelect, ShapeTextView stvUnbindOrCancle,
            TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cellScl = cellScl;
        this.ivSelect = ivSelect;
        this.stvUnbindOrCancle = stvUnbindOrCancle;
        this.tvName = tvName;
    }

    /**
     * Usual overload for a cell: inflates with the default component into the given parent.
     */
    @NonNull
    public static CellSwichCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both inflation paths fix the layout id, so the overloads can only produce this cell.
     */
    @Deprecated
    @NonNull
    public static CellSwichCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellSwichCompanyBinding>inflateInternal(inflater, R.layout.cell_swich_company, root, attachToRoot, component);
    }

    @NonNull
    public static CellSwichCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent is null and attachToRoot is false, so the root is returned without a parent.
     */
    @Deprecated
    @NonNull
    public static CellSwichCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<CellSwichCompanyBinding>inflateInternal(inflater, R.layout.cell_swich_company, null, false, component);
    }

    public static CellSwichCompanyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view of this layout and casts the result to this type.
     */
    @Deprecated
    public static CellSwichCompanyBinding bind(@NonNull View view, @Nullable Object component) {
        return (CellSwichCompanyBinding)bind(component, view, R.layout.cell_swich_company);
    }
}
