/*
 * Exposes three views of the fragment_web_view layout as final fields: a FrameLayout, a TextView
 * and a BridgeWebView. Instances come from the static inflate and bind methods. The short forms
 * add DataBindingUtil's default component and delegate to the deprecated forms. Those call
 * ViewDataBinding's inflateInternal or bind with the fragment_web_view layout id.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralrovel.ionic.R;

public abstract class FragmentWebViewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout toolbarLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final BridgeWebView webView;

    /**
     * Keeps the views located by the subclass; _localFieldCount is passed on as the count of
     * observable fields ViewDataBinding may watch.
     */
    protected FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout toolbarLayout, TextView tvTitle, BridgeWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarLayout = toolbarLayout;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    /**
     * The parent only provides layout parameters unless attachToRoot is true, when the root is
     * also added to it.
     */
    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, R.layout.fragment_web_view, root, attachToRoot, component);
    }

    /**
     * A null parent leaves the root detached, so its layout attributes apply only after a
     * container adds it.
     */
    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, R.layout.fragment_web_view, null, false, component);
    }

    /**
     * Only a view inflated from fragment_web_view works here, since the binding found for it is
     * cast to this type.
     */
    public static FragmentWebViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWebViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentWebViewBinding)bind(component, view, R.layout.fragment_web_view);
    }
}
