/*
 * Declares no members; being abstract, it needs a concrete subclass before any instance exists.
 */
package com.galratix.app.books.data.model;

public abstract class DataModelMarkerC {}
