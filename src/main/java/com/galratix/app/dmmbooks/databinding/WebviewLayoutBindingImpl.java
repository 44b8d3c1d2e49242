/*
 * Binds the web view layout. It resolves the web view and the progress bar by id, wraps the
 * included toolbar view in its own binding and tags the root. Because the layout has no variables,
 * the dirty-flag cycle only records and clears a single full-rebind bit, and executeBindings never
 * touches a view.
 */
package com.galratix.app.dmmbooks.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galratix.android.lib.auth.view.DMMWebView;
import com.galratix.app.dmmbooks.AppResourceIds;

public class WebviewLayoutBindingImpl extends WebviewLayoutBinding {

    // region variables

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * Only bit 1 is used, and invalidateAll sets it.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout containerLayout;
    /**
     * This is null when slot 1 produced no view, so callers must check it before using it.
     */
    @Nullable
    private final DmmbooksBasicToolbarBinding toolbarBinding;

    // endregion

    // region constructors

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The web view goes into slot 2 and the progress bar into slot 3. Slot 1 is left for the
        // toolbar and slot 0 for the root.
        viewsWithIds.put(AppResourceIds.id.web_view_content, 2);
        viewsWithIds.put(AppResourceIds.id.web_view_loading_progress, 3);
    }

    public WebviewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates four slots, numbered 0 to 3, which matches the indices read in the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private WebviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (DMMWebView) bindings[2], (ProgressBar) bindings[3]);
        // The toolbar view found in slot 1 gets its own binding. If the view is missing,
        // toolbarBinding is set to null instead of calling bind.
        this.toolbarBinding = bindings[1] != null ? DmmbooksBasicToolbarBinding.bind((View) bindings[1]) : null;
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    // endregion

    // region override

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There is only one flag, so invalidating simply marks the binding as pending until
            // the next pass clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no values to apply, so binding only clears the flag, and hasPendingBindings
        // reports false afterwards.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    // endregion
}
