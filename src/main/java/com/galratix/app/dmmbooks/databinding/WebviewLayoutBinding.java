/*
 * Declares the abstract binding for the web view layout, which exposes the DMMWebView and its
 * loading ProgressBar. It has no bindable variables. The static inflate and bind overloads create
 * it from webview_layout or attach it to an existing view.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.android.lib.auth.view.DMMWebView;
import com.galratix.app.dmmbooks.AppResourceIds;

public abstract class WebviewLayoutBinding extends ViewDataBinding {
    /**
     * Assigned in the constructor from the slot that the subclass maps to the web_view_content id.
     */
    @NonNull
    public final DMMWebView webViewContent;
    /**
     * Assigned from the slot mapped to the web_view_loading_progress id.
     */
    @NonNull
    public final ProgressBar webViewLoadingProgress;

    protected WebviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DMMWebView webViewContent, ProgressBar webViewLoadingProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webViewContent = webViewContent;
        this.webViewLoadingProgress = webViewLoadingProgress;
    }

    @NonNull
    public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent view group, so the root is left unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // webview_layout is the layout id that selects this binding class.
        return ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.webview_layout, root, attachToRoot,
                component);
    }

    @Deprecated
    @NonNull
    public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.webview_layout, null, false, component);
    }

    /**
     * Wraps an existing inflated view by using the default component.
     */
    public static WebviewLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebviewLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes that the binding registered for webview_layout is a subclass of this
        // type.
        return (WebviewLayoutBinding) ViewDataBinding.bind(component, view, AppResourceIds.layout.webview_layout);
    }
}
