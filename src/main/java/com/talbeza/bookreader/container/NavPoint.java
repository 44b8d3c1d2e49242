package com.talbeza.bookreader.container;

/**
 * An entry of the NCX table of contents.
 */
public interface NavPoint extends NavigationItem {
}
