/*
 * Gives typed access to the cell_message_time layout: a ShapeTextView for the time and a
 * RecyclerView. The two views are handed in by a subclass and kept in final fields. Each inflate
 * or bind overload that takes no component fetches DataBindingUtil's default component, and every
 * path ends in ViewDataBinding with R.layout.cell_message_time.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeTextView;
import com.ralrovel.ionic.R;

public abstract class CellMessageTimeBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final ShapeTextView stvTime;

    /**
     * Parameter order is rv then stvTime, and subclasses must follow it. Both references are final
     * and annotated non-null.
     */
    protected CellMessageTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rv, ShapeTextView stvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
        this.stvTime = stvTime;
    }

    /**
     * Preferred overload: inflates with the default component into the given parent, attaching
     * only if asked.
     */
    @NonNull
    public static CellMessageTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Fixes the layout id for both the attached and the detached inflation paths.
     */
    @Deprecated
    @NonNull
    public static CellMessageTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellMessageTimeBinding>inflateInternal(inflater, R.layout.cell_message_time, root, attachToRoot, component);
    }

    @NonNull
    public static CellMessageTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null parent and false attach flag give a standalone root view.
     */
    @Deprecated
    @NonNull
    public static CellMessageTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<CellMessageTimeBinding>inflateInternal(inflater, R.layout.cell_message_time, null, false, component);
    }

    public static CellMessageTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated cell_message_time view and casts the returned binding to this
     * type.
     */
    @Deprecated
    public static CellMessageTimeBinding bind(@NonNull View view, @Nullable Object component) {
        return (CellMessageTimeBinding)bind(component, view, R.layout.cell_message_time);
    }
}
