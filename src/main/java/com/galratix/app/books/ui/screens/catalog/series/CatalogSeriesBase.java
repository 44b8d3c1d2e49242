/*
 * Abstract class with no fields or methods, so it can be extended but never instantiated directly.
 */
package com.galratix.app.books.ui.screens.catalog.series;

public abstract class CatalogSeriesBase {
}
