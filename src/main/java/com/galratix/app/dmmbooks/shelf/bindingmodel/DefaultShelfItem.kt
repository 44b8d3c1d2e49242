package com.galratix.app.dmmbooks.shelf.bindingmodel

/**
 * Represents a generic bookshelf item.
 */
interface DefaultShelfItem : ShelfContentItem
