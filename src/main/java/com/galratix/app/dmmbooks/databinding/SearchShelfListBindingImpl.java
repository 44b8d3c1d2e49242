/*
 * Binds a search-shelf list row layout that contains two included label layouts, and maps its 21
 * views from the inflated tree into the fields the base class declares. executeBindings binds no
 * values of its own. Its work is to pass rebinds, lifecycle owners and pending-binding checks
 * through to the unread and finished-reading label bindings. A change in either child sets a dirty
 * bit through onFieldChange, and invalidateAll sets a third bit. executeBindings clears every bit
 * and then flushes both children.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SearchShelfListBindingImpl extends SearchShelfListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the inner LinearLayout, hosts the two included layouts, which land at binding
        // slots 2 and 3. The 21 here is the same total slot count that the constructor passes to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, 
            new String[] {"view_unread_label", "view_finished_reading_label"},
            new int[] {2, 3},
            new int[] {com.galratix.app.dmmbooks.AppResourceIds.layout.view_unread_label, com.galratix.app.dmmbooks.AppResourceIds.layout.view_finished_reading_label});
        // Each id maps a view to a fixed slot in the bindings array. The private constructor casts
        // slots 4 to 20 back to these views, so any slot changed here must be changed there too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_thumbnail, 4);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.thumbnail_logo, 5);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_progresbar, 6);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_not_downloaded, 7);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_not_downloadable, 8);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.book_list_row_reading_rate_layout, 9);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.book_list_row_reading_rate_image, 10);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.book_list_row_reading_rate_text, 11);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.book_list_row_reading_rate_subtext, 12);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_title, 13);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_author, 14);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_expire_item_container, 15);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_expire_date_container, 16);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_expire_item_icon, 17);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_expire_date_text, 18);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_expire_date_error_container, 19);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.search_edit_menu, 20);
    }
    /**
     * The inner container at slot 1, kept so that its tag can be cleared after mapping.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public SearchShelfListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 21-slot array using sIncludes and
        // sViewsWithIds. The private constructor then casts each slot to its view or child
        // binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private SearchShelfListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: slots 0 and 1 hold the two child label bindings,
        // matching the cases in onFieldChange. The arguments follow the base constructor's
        // parameter order, not slot order, so each cast must match its position.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (com.galratix.app.dmmbooks.databinding.ViewFinishedReadingLabelBinding) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[6]
            , (com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (com.galratix.app.dmmbooks.databinding.ViewUnreadLabelBinding) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (android.widget.ImageView) bindings[5]
            );
        // Tags are cleared and both child bindings are registered as contained before the first
        // invalidateAll, so that call reaches fully set-up children.
        this.booklistRow.setTag(null);
        setContainedBinding(this.booklistRowFinishedReadingLabel);
        setContainedBinding(this.booklistRowUnreadLabel);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 alone marks a full refresh, and any 0x1 or
                // 0x2 bits are dropped because both children are invalidated right after.
                mDirtyFlags = 0x4L;
        }
        booklistRowUnreadLabel.invalidateAll();
        booklistRowFinishedReadingLabel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work counts if this binding or either child has any, so a check here also sees
        // changes that are only in a child.
        if (booklistRowUnreadLabel.hasPendingBindings()) {
            return true;
        }
        if (booklistRowFinishedReadingLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot registered for a child: 0 is the unread label and 1 is the
        // finished-reading label. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBooklistRowUnreadLabel((com.galratix.app.dmmbooks.databinding.ViewUnreadLabelBinding) object, fieldId);
            case 1 :
                return onChangeBooklistRowFinishedReadingLabel((com.galratix.app.dmmbooks.databinding.ViewFinishedReadingLabelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBooklistRowUnreadLabel(com.galratix.app.dmmbooks.databinding.ViewUnreadLabelBinding BooklistRowUnreadLabel, int fieldId) {
        // Only fieldId 0 marks bit 0x1. Any other property id of the child returns false and
        // leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Mirrors the unread-label handler, but marks bit 0x2 for the finished-reading label.
     */
    private boolean onChangeBooklistRowFinishedReadingLabel(com.galratix.app.dmmbooks.databinding.ViewFinishedReadingLabelBinding BooklistRowFinishedReadingLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // All flags are cleared up front, because there are no expressions here to choose
            // between. The only work is flushing each child through executeBindingsOn.
            mDirtyFlags = 0;
        }
        executeBindingsOn(booklistRowUnreadLabel);
        executeBindingsOn(booklistRowFinishedReadingLabel);
    }
    /**
     * Starts with every bit set, so anything checked before the constructor's invalidateAll sees
     * pending work. invalidateAll then narrows the flags to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): booklistRowUnreadLabel
        flag 1 (0x2L): booklistRowFinishedReadingLabel
        flag 2 (0x4L): set by invalidateAll
    flag mapping end*/
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children get the same owner as this binding, so their LiveData observers follow one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        booklistRowUnreadLabel.setLifecycleOwner(lifecycleOwner);
        booklistRowFinishedReadingLabel.setLifecycleOwner(lifecycleOwner);
    }

}
