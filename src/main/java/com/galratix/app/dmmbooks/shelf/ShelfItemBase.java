/*
 * Empty abstract class with no members, usable only as a common supertype.
 */
package com.galratix.app.dmmbooks.shelf;

public abstract class ShelfItemBase {}
