/*
 * Gives direct access to the four views of the fragment_setting layout: three SuperTextView rows
 * and one ShapeTextView. Static factories either inflate fragment_setting or bind to a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads. Those end in ViewDataBinding's inflateInternal or bind
 * using that layout id.
 */
package com.ralrovel.ionic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeTextView;
import com.ralrovel.ionic.R;

public abstract class FragmentSettingBinding extends ViewDataBinding {
    @NonNull
    public final SuperTextView stvAbout;

    @NonNull
    public final SuperTextView stvAccount;

    @NonNull
    public final ShapeTextView stvLogout;

    @NonNull
    public final SuperTextView stvPrivacy;

    /**
     * Takes the views located by the subclass and passes _localFieldCount to ViewDataBinding as
     * the number of observable fields it may watch.
     */
    protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SuperTextView stvAbout, SuperTextView stvAccount, ShapeTextView stvLogout,
            SuperTextView stvPrivacy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stvAbout = stvAbout;
        this.stvAccount = stvAccount;
        this.stvLogout = stvLogout;
        this.stvPrivacy = stvPrivacy;
    }

    /**
     * attachToRoot decides whether the inflated root is added to the parent; otherwise the parent
     * only provides layout parameters.
     */
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root stays detached and its layout attributes take effect
     * only once a container adds it.
     */
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
    }

    /**
     * The view has to come from fragment_setting, because the binding returned for it is cast to
     * this type.
     */
    public static FragmentSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
    }
}
