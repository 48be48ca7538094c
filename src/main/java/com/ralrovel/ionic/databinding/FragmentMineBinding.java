/*
 * Exposes the profile layout's five SuperTextView rows and two text views as fields, and supplies
 * static factories for R.layout.fragment_mine. Non-deprecated overloads fetch DataBindingUtil's
 * default component and delegate to deprecated overloads. Those call inflateInternal or bind with
 * this layout id.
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

import com.allen.library.SuperTextView;
import com.ralrovel.ionic.R;

public abstract class FragmentMineBinding extends ViewDataBinding {
    @NonNull
    public final SuperTextView stvContractList;

    @NonNull
    public final SuperTextView stvSetting;

    @NonNull
    public final SuperTextView stvSignatures;

    @NonNull
    public final SuperTextView stvSwitchCompany;

    @NonNull
    public final SuperTextView stvTransactionRecords;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvName;

    /**
     * Parameters follow the alphabetical field order: the five SuperTextViews first, then tvDesc
     * and tvName. Several views share a type, so passing them in the wrong order compiles but
     * binds the wrong rows.
     */
    protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SuperTextView stvContractList, SuperTextView stvSetting, SuperTextView stvSignatures,
            SuperTextView stvSwitchCompany, SuperTextView stvTransactionRecords, TextView tvDesc,
            TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stvContractList = stvContractList;
        this.stvSetting = stvSetting;
        this.stvSignatures = stvSignatures;
        this.stvSwitchCompany = stvSwitchCompany;
        this.stvTransactionRecords = stvTransactionRecords;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
    }

    /**
     * The layout is attached to root only when root is non-null and attachToRoot is true.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
    }

    /**
     * Inflates detached with the default component; the root has no parent until the caller adds
     * it.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_mine.
     */
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of ViewDataBinding.bind to this type for the fragment_mine layout id.
     */
    @Deprecated
    public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
    }
}
