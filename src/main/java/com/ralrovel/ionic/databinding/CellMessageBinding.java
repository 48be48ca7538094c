/*
 * Gives typed access to the three TextViews of the cell_message layout: title, time and content.
 * The subclass resolves the views and passes them to the protected constructor. Every inflate and
 * bind overload resolves to ViewDataBinding with R.layout.cell_message, and the overloads without
 * a component argument supply DataBindingUtil's default component.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrovel.ionic.R;

public abstract class CellMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters come in the order tvContent, tvTime, tvTitle, and a subclass must pass the views
     * in that order. The fields are final, so each reference stays fixed for the life of the
     * binding.
     */
    protected CellMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvContent, TextView tvTime, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    /**
     * Use this one when the cell goes into a parent such as a list; the parent supplies the layout
     * parameters.
     */
    @NonNull
    public static CellMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * All inflation paths end here or in the two-argument deprecated overload, and both fix the
     * layout id.
     */
    @Deprecated
    @NonNull
    public static CellMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellMessageBinding>inflateInternal(inflater, R.layout.cell_message, root, attachToRoot, component);
    }

    @NonNull
    public static CellMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent is null and attachToRoot is false, so the returned root has no parent.
     */
    @Deprecated
    @NonNull
    public static CellMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<CellMessageBinding>inflateInternal(inflater, R.layout.cell_message, null, false, component);
    }

    public static CellMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing cell_message view; the result is cast to this type.
     */
    @Deprecated
    public static CellMessageBinding bind(@NonNull View view, @Nullable Object component) {
        return (CellMessageBinding)bind(component, view, R.layout.cell_message);
    }
}
