/*
 * Exposes a readable and writable editing flag for a shelf component.
 */
package com.galratix.app.dmmbooks.shelf

interface ShelfEditable {
    var isEditing: Boolean
}
