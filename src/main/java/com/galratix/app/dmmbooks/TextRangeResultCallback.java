/*
 * Abstract class with no members; it carries no state or behaviour.
 */
package com.galratix.app.dmmbooks;

public abstract class TextRangeResultCallback {

}
