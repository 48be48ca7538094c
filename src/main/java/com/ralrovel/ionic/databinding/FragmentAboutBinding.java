/*
 * Exposes five views of the fragment_about layout as public final fields: the ImageView ivQR, the
 * SuperTextViews stvCheckVersion and stvClean, and the TextViews tvICP and tvVersion. Static
 * factories either inflate fragment_about or bind a hierarchy already inflated from it. Overloads
 * without a component take DataBindingUtil.getDefaultComponent() and delegate, so every factory
 * ends in inflateInternal or bind against R.layout.fragment_about. A subclass resolves the views
 * and passes them to the constructor, which stores each of them once.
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

import com.allen.library.SuperTextView;
import com.ralrovel.ionic.R;

public abstract class FragmentAboutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivQR;

    @NonNull
    public final SuperTextView stvCheckVersion;

    @NonNull
    public final SuperTextView stvClean;

    @NonNull
    public final TextView tvICP;

    @NonNull
    public final TextView tvVersion;

    /**
     * Arguments follow alphabetical field order (ivQR, stvCheckVersion, stvClean, tvICP,
     * tvVersion), and a subclass must pass them the same way; the two SuperTextView parameters and
     * the two TextView parameters can be swapped without any compile error.
     */
    protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivQR, SuperTextView stvCheckVersion, SuperTextView stvClean, TextView tvICP,
            TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivQR = ivQR;
        this.stvCheckVersion = stvCheckVersion;
        this.stvClean = stvClean;
        this.tvICP = tvICP;
        this.tvVersion = tvVersion;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            Object component) {
        // The root is inflated without a parent and returned detached, so the caller must add
        // getRoot() to a container.
        return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
    }

    public static FragmentAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binding an existing view needs the same layout id as inflation, so that the lookup
        // matches the view hierarchy to fragment_about.
        return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
    }
}
