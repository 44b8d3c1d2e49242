package com.galratix.app.dmmbooks.shelf.bindingmodel

/**
 * Represents a custom shelf item, extending [ShelfContentItem].
 * This interface is used to define the structure of custom shelf items in the application.
 */
interface CustomShelfItem : ShelfContentItem {
    /**
     * Indicates whether the custom shelf item is locked or not.
     */
    val isLocked: Boolean
}
