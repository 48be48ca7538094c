/*
 * Exposes seven views of the fragment_home layout as public final fields: the Banner banner, the
 * PageRefreshLayout page, the RecyclerView rvIndicator and the TextViews tvRecharge, tvEnergy,
 * tvGasPlan and tvInvoice. Static factories either inflate that layout or bind a hierarchy already
 * inflated from it. Overloads without a component take DataBindingUtil.getDefaultComponent() and
 * delegate, so every factory ends in inflateInternal or bind with R.layout.fragment_home. A
 * subclass resolves the views and hands them to the constructor, which stores each one once.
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
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.ralrovel.ionic.R;
import com.youth.banner.Banner;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final Banner banner;

    @NonNull
    public final PageRefreshLayout page;

    @NonNull
    public final RecyclerView rvIndicator;

    @NonNull
    public final TextView tvEnergy;

    @NonNull
    public final TextView tvGasPlan;

    @NonNull
    public final TextView tvInvoice;

    @NonNull
    public final TextView tvRecharge;

    /**
     * Arguments follow alphabetical field order (banner, page, rvIndicator, tvEnergy, tvGasPlan,
     * tvInvoice, tvRecharge). The four TextView parameters share a type, so reordering them still
     * compiles but swaps which text field is which.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Banner banner, PageRefreshLayout page, RecyclerView rvIndicator, TextView tvEnergy,
            TextView tvGasPlan, TextView tvInvoice, TextView tvRecharge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.page = page;
        this.rvIndicator = rvIndicator;
        this.tvEnergy = tvEnergy;
        this.tvGasPlan = tvGasPlan;
        this.tvInvoice = tvInvoice;
        this.tvRecharge = tvRecharge;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        // The root is inflated with no parent and left detached, so the caller must add getRoot()
        // to a container.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the lookup returning the binding class registered for fragment_home.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
}
