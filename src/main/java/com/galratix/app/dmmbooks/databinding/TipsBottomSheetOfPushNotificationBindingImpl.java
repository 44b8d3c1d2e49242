/*
 * Concrete binding for the tips bottom sheet: it locates the root and the seven views that have
 * ids through an id-to-slot table, then hands them to the parent constructor. It then marks itself
 * dirty once. No variables or observable data are bound, so a rebind only clears the dirty flag.
 * That flag still drives hasPendingBindings, which reports true from construction until the first
 * executeBindings run.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

public class TipsBottomSheetOfPushNotificationBindingImpl extends TipsBottomSheetOfPushNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Each id below names the slot in the bindings array that mapBindings
        // fills, and slot 0 is kept for the root.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResourceIds.id.tips_bottom_sheet_header_container, 1);
        sViewsWithIds.put(AppResourceIds.id.tips_bottom_sheet_header_image, 2);
        sViewsWithIds.put(AppResourceIds.id.tips_bottom_sheet_body, 3);
        sViewsWithIds.put(AppResourceIds.id.tips_bottom_sheet_title, 4);
        sViewsWithIds.put(AppResourceIds.id.tips_bottom_sheet_text, 5);
        sViewsWithIds.put(AppResourceIds.id.tips_bottom_sheet_close_button, 6);
        sViewsWithIds.put(AppResourceIds.id.tips_bottom_sheet_move_to_settings_button, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TipsBottomSheetOfPushNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, plus the seven ids mapped above to slots 1 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TipsBottomSheetOfPushNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. Each cast reads the slot its view's id was given above; for
        // example, the body id maps to 3, so bindings[3] becomes tipsBottomSheetBody.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so that later lookups of the binding from that
        // view find this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses. Any nonzero value keeps bindings pending
                // until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and discards the value, because this binding holds no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push into views, so clearing the flag is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
