/*
 * Declares an empty final class with no fields or methods.
 */
package com.talbeza.bookreader;

final class DefaultStyleSheet {
}
