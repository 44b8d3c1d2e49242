/*
 * Abstract data binding for the fragment_register layout that exposes its background container
 * view; its static bind and inflate helpers create instances for that layout.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRegisterBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout backgroundContainer;

    /**
     * _localFieldCount is passed to ViewDataBinding unchanged; the subclass supplies the container
     * it mapped from the layout.
     */
    protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout backgroundContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundContainer = backgroundContainer;
    }
    /**
     * The non-deprecated helpers fill in DataBindingUtil's default component and delegate to the
     * deprecated overloads that take a component.
     */
    public static FragmentRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view against the fragment_register layout id and casts the result to
        // this type.
        return (FragmentRegisterBinding)bind(component, view, com.galratix.app.dmmbooks.R.layout.fragment_register);
    }
    @Deprecated
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentRegisterBinding)inflateInternal(inflater, com.galratix.app.dmmbooks.R.layout.fragment_register, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (FragmentRegisterBinding)inflateInternal(inflater, com.galratix.app.dmmbooks.R.layout.fragment_register, null, false, component);
    }
}
